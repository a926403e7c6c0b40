package app.ordering;

import java.util.Comparator;

import kotlin.SinceKotlin;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrderingKt extends MinMaxBase {
    private OrderingKt() {
    }

    @SinceKotlin(version = "1.1")
    public static <T> T minWith(T a, T b, @NotNull Comparator<? super T> comparator) {
        return MinMaxBase.minWith(a, b, comparator);
    }

    @SinceKotlin(version = "1.1")
    public static <T> T maxWith(T a, T b, @NotNull Comparator<? super T> comparator) {
        return MinMaxBase.maxWith(a, b, comparator);
    }

    public static <T extends Comparable<?>> int compareNullable(@Nullable T a, @Nullable T b) {
        return NullableComparators.compareNullable(a, b);
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static <T extends Comparable<? super T>> T minOf(@NotNull T a, @NotNull T b) {
        return ComparableOrder.minOf(a, b);
    }

    @NotNull
    public static <T extends Comparable<? super T>> Comparator<T> naturalOrder() {
        return NullableComparators.naturalOrder();
    }

    @NotNull
    public static <T> Comparator<T> nullsFirst(@NotNull Comparator<? super T> comparator) {
        return NullableComparators.nullsFirst(comparator);
    }

    @NotNull
    public static <T> Comparator<T> nullsLast(@NotNull Comparator<? super T> comparator) {
        return NullableComparators.nullsLast(comparator);
    }

    @SinceKotlin(version = "1.1")
    @NotNull
    public static <T extends Comparable<? super T>> T maxOf(@NotNull T a, @NotNull T b) {
        return ComparableOrder.maxOf(a, b);
    }

    @NotNull
    public static <T extends Comparable<? super T>> Comparator<T> reverseOrder() {
        return NullableComparators.reverseOrder();
    }
}
