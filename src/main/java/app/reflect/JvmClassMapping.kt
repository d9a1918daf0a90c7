/*
 * Kotlin reflection helpers that reach the underlying Java class of a KClass.
 */
package app.reflect

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.reflect.KClass

/**
 * Works only for KClass objects that are ClassBasedDeclarationContainer, otherwise the cast
 * throws; for Int::class it returns the primitive int class.
 */
fun <T : Any> KClass<T>.getJavaClass(): Class<T> = (this as ClassBasedDeclarationContainer).jClass as Class<T>

// Primitive classes are mapped to their boxed counterparts, any other class is returned as is.
fun <T : Any> KClass<T>.getJavaObjectType(): Class<T> = when (val jClass = (this as ClassBasedDeclarationContainer).jClass) {
    java.lang.Boolean.TYPE -> java.lang.Boolean::class.java
    java.lang.Character.TYPE -> java.lang.Character::class.java
    java.lang.Byte.TYPE -> java.lang.Byte::class.java
    java.lang.Short.TYPE -> java.lang.Short::class.java
    // For example, Int::class has the primitive int as jClass and becomes java.lang.Integer;
    // String::class falls through to else unchanged.
    java.lang.Integer.TYPE -> java.lang.Integer::class.java
    java.lang.Float.TYPE -> java.lang.Float::class.java
    java.lang.Long.TYPE -> java.lang.Long::class.java
    java.lang.Double.TYPE -> java.lang.Double::class.java
    java.lang.Void.TYPE -> java.lang.Void::class.java
    else -> jClass
} as Class<T>
