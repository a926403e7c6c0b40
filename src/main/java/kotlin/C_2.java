package kotlin;

public final class C_2 extends E_2 {

    private C_2() {}

    @annotations.NotNull
    public static <T> A_2<T> e(@annotations.NotNull functions.Function0<? extends T> nextFunction) {
        return D_2.e(nextFunction);
    }
}
