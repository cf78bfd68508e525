package com.valnebex.unily.optional

/** Holds a value that may be null, where null itself can't be passed (as in RxJava streams). */
class Wrapper<T>(val value: T?)
