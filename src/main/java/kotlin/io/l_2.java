package kotlin.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.List;

import kotlin.Ha_2;

public final class l_2 extends s_2 {

    private l_2() {}

    @annotations.NotNull
    public static File a(@annotations.NotNull File file, @annotations.NotNull File target, boolean overwrite, int bufferSize) throws IOException {
        s_2.a(file, target, overwrite, bufferSize);
        return target;
    }

    public static File a(File file, File target, boolean overwrite, int bufferSize, int mask, Object handler) throws IOException {
        s_2.a(file, target, overwrite, bufferSize, mask, handler);
        return target;
    }

    @annotations.NotNull
    public static i_2 a(@annotations.NotNull File file, @annotations.NotNull k_2 direction) {
        return p_2.a(file, direction);
    }

    public static void a(@annotations.NotNull File file, int blockSize, @annotations.NotNull functions.Function2<? super byte[], ? super Integer, Ha_2> action) throws IOException {
        o_2.a(file, blockSize, action);
    }

    public static void a(@annotations.NotNull File file, @annotations.NotNull String text, @annotations.NotNull Charset charset) throws IOException {
        o_2.a(file, text, charset);
    }

    public static void a(@annotations.NotNull File file, @annotations.NotNull Charset charset, @annotations.NotNull functions.Function1<? super String, Ha_2> action) throws FileNotFoundException {
        o_2.a(file, charset, action);
    }

    public static boolean a(@annotations.NotNull File file, @annotations.NotNull File target, boolean overwrite, @annotations.NotNull functions.Function2<? super File, ? super IOException, ? extends x_2> onError) throws IOException {
        return s_2.a(file, target, overwrite, onError);
    }

    @annotations.NotNull
    public static String aa(@annotations.NotNull File file) {
        return m_2.aa(file);
    }

    @annotations.NotNull
    @kotlin.j_2(message = "Avoid creating temporary directories in the default temp location with this function due to too wide permissions on the newly created directory. Use kotlin.io.path.createTempDirectory instead.")
    public static File b(@annotations.NotNull String prefix, @annotations.Nullable String suffix, @annotations.Nullable File directory) throws IOException {
        return s_2.b(prefix, suffix, directory);
    }

    public static void b(@annotations.NotNull File file, @annotations.NotNull String text, @annotations.NotNull Charset charset) throws IOException {
        o_2.b(file, text, charset);
    }

    public static void b(File file, String text, Charset charset, int mask, Object handler) throws IOException {
        o_2.b(file, text, charset, mask, handler);
    }

    public static void b(@annotations.NotNull File file, @annotations.NotNull byte[] array) throws IOException {
        o_2.b(file, array);
    }

    public static boolean ba(@annotations.NotNull File file) {
        return m_2.ba(file);
    }

    public static String c(File file, Charset charset, int mask, Object handler) throws IOException {
        return o_2.c(file, charset, mask, handler);
    }

    public static void c(@annotations.NotNull File file, @annotations.NotNull byte[] array) throws IOException {
        o_2.c(file, array);
    }

    @annotations.NotNull
    public static h_2 ca(@annotations.NotNull File file) {
        return m_2.ca(file);
    }

    @annotations.NotNull
    @kotlin.j_2(message = "Avoid creating temporary files in the default temp location with this function due to too wide permissions on the newly created file. Use kotlin.io.path.createTempFile instead or resort to java.io.File.createTempFile.")
    public static File createTempFile(@annotations.NotNull String prefix, @annotations.Nullable String suffix, @annotations.Nullable File directory) throws IOException {
        return s_2.createTempFile(prefix, suffix, directory);
    }

    @annotations.NotNull
    public static i_2 ea(@annotations.NotNull File file) {
        return p_2.ea(file);
    }

    @annotations.NotNull
    public static List<String> f(@annotations.NotNull File file, @annotations.NotNull Charset charset) throws FileNotFoundException {
        return o_2.f(file, charset);
    }

    @annotations.NotNull
    public static i_2 fa(@annotations.NotNull File file) {
        return p_2.fa(file);
    }

    public static boolean ga(@annotations.NotNull File file) {
        return s_2.ga(file);
    }

    @annotations.NotNull
    public static String h(@annotations.NotNull File file, @annotations.NotNull Charset charset) throws IOException {
        return o_2.h(file, charset);
    }

    public static boolean h(@annotations.NotNull File file, @annotations.NotNull File other) {
        return s_2.h(file, other);
    }

    @annotations.NotNull
    public static File l(@annotations.NotNull File file, @annotations.NotNull File relative) {
        return s_2.l(file, relative);
    }

    @annotations.NotNull
    public static File l(@annotations.NotNull File file, @annotations.NotNull String relative) {
        return s_2.l(file, relative);
    }

    @annotations.NotNull
    public static File m(@annotations.NotNull File file, @annotations.NotNull File base) {
        return s_2.m(file, base);
    }

    public static boolean n(@annotations.NotNull File file, @annotations.NotNull File other) {
        return s_2.n(file, other);
    }

    @annotations.NotNull
    public static String o(@annotations.NotNull File file, @annotations.NotNull File base) {
        return s_2.o(file, base);
    }
}
