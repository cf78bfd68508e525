// Stub: the shrunk names of Kodein-DI 6.5.5 (package org.kodein.di) that the first-commit files use
// under package j.b.a; thin adapters handing every call to real Kodein.
// c0 = TypeReference, c(ref) / h0.c(ref) = TT(ref), a(type, tag) = Instance, i = newInstance,
// k_2 = a real Kodein (k_2.h_2 = Kodein.Module, k_2.b_2 = Kodein.Builder, k_2.b { } = Kodein { }).
// f() = dkodein, d(type, tag) = Instance, c(argType, type, tag) = Factory.
package j.b.a

import org.kodein.di.DKodein
import org.kodein.di.Kodein
import org.kodein.di.KodeinAware
import org.kodein.di.KodeinContainer
import org.kodein.di.KodeinProperty
import org.kodein.di.Instance
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.TypeToken
import org.kodein.di.bindings.KodeinBinding
import org.kodein.di.bindings.Scope
import org.kodein.di.newInstance

typealias c0<T> = TypeReference<T>

/** TT(ref) */
fun <T> c(ref: TypeReference<T>): TypeToken<T> = TT(ref)

object h0 {
    /** TT(ref) */
    fun <T> c(ref: TypeReference<T>): TypeToken<T> = TT(ref)
}

/** Kodein's `Instance(type, tag)` lazy property. */
fun <T : Any> KodeinAware.a(type: TypeToken<out T>, tag: Any?): KodeinProperty<T> =
    Instance(type, tag)

/** Kodein's `newInstance { }`: the creator runs on the container's DKodein. */
fun <T> KodeinAware.i(creator: DKodeinAwareView.() -> T): KodeinProperty<T> =
    newInstance { DKodeinAwareView(this).creator() }

/** A DKodein seen through its shrunk members: d = Instance, c = Factory. */
class DKodeinView(val dkodein: DKodein) {
    /** Instance(type, tag) */
    fun <T : Any> d(type: TypeToken<T>, tag: Any?): T = dkodein.Instance(type, tag)

    /** Factory(argType, type, tag) */
    fun <A, T : Any> c(argType: TypeToken<in A>, type: TypeToken<T>, tag: Any?): (A) -> T =
        dkodein.Factory(argType, type, tag)
}

/** Anything that has a DKodein (the binding creators' receivers): f() = dkodein. */
open class DKodeinAwareView(private val dkodein: DKodein) {
    fun f(): DKodeinView = DKodeinView(dkodein)
}

/** A real Kodein container. */
interface k_2 : Kodein {

    /** Kodein.Module(name) { init }: the real module is [module]. */
    class h_2(val name: String, init: b_2.() -> Unit) {
        val module: Kodein.Module = Kodein.Module(name) { b_2(this).init() }
    }

    /** Kodein.Builder through its shrunk members. */
    class b_2(val builder: Kodein.Builder) {
        /** scope */
        val scope: Scope<Any?> get() = builder.scope

        /** contextType */
        fun a(): TypeToken<Any?> = builder.contextType

        /** containerBuilder */
        fun c(): KodeinContainer.Builder = builder.containerBuilder

        /** Bind(type, tag, overrides) */
        fun <T : Any> d(type: TypeToken<out T>, tag: Any?, overrides: Boolean?): TypeBinder<T> =
            TypeBinder(builder.Bind(type, tag, overrides))

        /** extend(kodein): only on the main builder of `k_2.b { }`. */
        fun a(kodein: Kodein) = (builder as Kodein.MainBuilder).extend(kodein)

        /** Kodein.Builder.TypeBinder: a(binding) = with(binding). */
        class TypeBinder<T : Any>(private val binder: Kodein.Builder.TypeBinder<T>) {
            fun <C, A> a(binding: KodeinBinding<in C, in A, out T>) = binder.with(binding)
        }
    }

    /** Kodein { init } */
    companion object b {
        operator fun invoke(init: b_2.() -> Unit): k_2 = of(Kodein { b_2(this).init() })

        /** Wraps a real Kodein as a k_2. */
        fun of(kodein: Kodein): k_2 = kodein as? k_2 ?: Impl(kodein)
    }

    private class Impl(real: Kodein) : k_2, Kodein by real
}
