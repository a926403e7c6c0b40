/*
 * Exposes Kotlin's lazy factory to Java as the static method e.
 */
package kotlin;

public final class C_2 {

    private C_2() {}

    @org.jetbrains.annotations.NotNull
    public static <T> Lazy<T> e(@org.jetbrains.annotations.NotNull kotlin.jvm.functions.Function0<? extends T> nextFunction) {
        return LazyKt.lazy(nextFunction);
    }
}
