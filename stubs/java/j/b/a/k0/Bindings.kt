// Stub: the shrunk names of Kodein-DI 6.5.5's bindings (package org.kodein.di.bindings) under
// package j.b.a.k0; thin adapters building the real bindings.
// y = Singleton, p = Provider, f_2 = EagerSingleton, i_2 = InstanceBinding, h_2 = Factory;
// n = NoArgSimpleBindingKodein, k_2 = NoArgBindingKodein, c_2 = BindingKodein (creators' receivers,
// seen through f() = dkodein).
package j.b.a.k0

import j.b.a.DKodeinAwareView
import org.kodein.di.KodeinContainer
import org.kodein.di.TypeToken
import org.kodein.di.bindings.BindingKodein
import org.kodein.di.bindings.EagerSingleton
import org.kodein.di.bindings.Factory
import org.kodein.di.bindings.InstanceBinding
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.RefMaker
import org.kodein.di.bindings.Scope
import org.kodein.di.bindings.Singleton

/** NoArgSimpleBindingKodein */
open class n<C>(val kodein: NoArgSimpleBindingKodein<C>) : DKodeinAwareView(kodein)

/** NoArgBindingKodein */
class k_2<C>(kodein: NoArgBindingKodein<C>) : n<C>(kodein)

/** BindingKodein */
class c_2<C>(val kodein: BindingKodein<C>) : DKodeinAwareView(kodein)

/** Singleton(scope, contextType, createdType, refMaker, sync, creator) */
fun <C, T : Any> y(
    scope: Scope<C>, contextType: TypeToken<in C>, createdType: TypeToken<out T>,
    refMaker: RefMaker?, sync: Boolean, creator: n<C>.() -> T
): Singleton<C, T> = Singleton(scope, contextType, createdType, refMaker, sync) { n(this).creator() }

/** Provider(contextType, createdType, creator) */
fun <C, T : Any> p(
    contextType: TypeToken<in C>, createdType: TypeToken<out T>, creator: k_2<C>.() -> T
): Provider<C, T> = Provider(contextType, createdType) { k_2(this).creator() }

/** EagerSingleton(containerBuilder, createdType, creator) */
fun <T : Any> f_2(
    builder: KodeinContainer.Builder, createdType: TypeToken<out T>, creator: n<Any?>.() -> T
): EagerSingleton<T> = EagerSingleton(builder, createdType) { n(this).creator() }

/** InstanceBinding(createdType, instance) */
typealias i_2<T> = InstanceBinding<T>

/** Factory(contextType, argType, createdType, creator) */
fun <C, A, T : Any> h_2(
    contextType: TypeToken<in C>, argType: TypeToken<in A>, createdType: TypeToken<out T>,
    creator: (c_2<C>, A) -> T
): Factory<C, A, T> = Factory(contextType, argType, createdType) { arg: A -> creator(c_2(this), arg) }
