/*
 * Static forwarders let Java call Kotlin's FilesKt file extensions for copying, walking, reading,
 * writing, appending, path resolution and temp creation. Most methods pass their arguments through
 * unchanged. The overloads taking an int mask and a trailing Object mimic Kotlin default
 * arguments: each set mask bit swaps in a default for one parameter.
 */
package kotlin.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import kotlin.Unit;

public final class l_2 {

    private l_2() {}

    @org.jetbrains.annotations.NotNull
    public static File a(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull File target, boolean overwrite, int bufferSize) throws IOException {
        FilesKt.copyTo(file, target, overwrite, bufferSize);
        return target;
    }

    /**
     * Bit 2 of mask forces overwrite to false and bit 4 swaps bufferSize for
     * ConstantsKt.DEFAULT_BUFFER_SIZE. For example, mask 6 with overwrite true and bufferSize 512
     * copies without overwriting and uses the default buffer.
     */
    public static File a(File file, File target, boolean overwrite, int bufferSize, int mask, Object handler) throws IOException {
        FilesKt.copyTo(file, target, (mask & 2) == 0 && overwrite, (mask & 4) == 0 ? bufferSize : ConstantsKt.DEFAULT_BUFFER_SIZE);
        return target;
    }

    @org.jetbrains.annotations.NotNull
    public static FileTreeWalk a(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull FileWalkDirection direction) {
        return FilesKt.walk(file, direction);
    }

    /**
     * For each block read, action gets a reused buffer and the number of valid bytes in it.
     */
    public static void a(@org.jetbrains.annotations.NotNull File file, int blockSize, @org.jetbrains.annotations.NotNull kotlin.jvm.functions.Function2<? super byte[], ? super Integer, Unit> action) throws IOException {
        FilesKt.forEachBlock(file, blockSize, action);
    }

    public static void a(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull String text, @org.jetbrains.annotations.NotNull Charset charset) throws IOException {
        FilesKt.appendText(file, text, charset);
    }

    /**
     * Passes each line to action without its line terminator.
     */
    public static void a(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull Charset charset, @org.jetbrains.annotations.NotNull kotlin.jvm.functions.Function1<? super String, Unit> action) throws FileNotFoundException {
        FilesKt.forEachLine(file, charset, action);
    }

    /**
     * onError decides per failure whether to skip or stop; the result is false only when the copy
     * was terminated.
     */
    public static boolean a(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull File target, boolean overwrite, @org.jetbrains.annotations.NotNull kotlin.jvm.functions.Function2<? super File, ? super IOException, ? extends OnErrorAction> onError) throws IOException {
        return FilesKt.copyRecursively(file, target, overwrite, onError);
    }

    @org.jetbrains.annotations.NotNull
    public static String aa(@org.jetbrains.annotations.NotNull File file) {
        return FilesKt.getRootName(file);
    }

    @org.jetbrains.annotations.NotNull
    @kotlin.Deprecated(message = "Avoid creating temporary directories in the default temp location with this function due to too wide permissions on the newly created directory. Use kotlin.io.path.createTempDirectory instead.")
    public static File b(@org.jetbrains.annotations.NotNull String prefix, @org.jetbrains.annotations.Nullable String suffix, @org.jetbrains.annotations.Nullable File directory) throws IOException {
        return FilesKt.createTempDir(prefix, suffix, directory);
    }

    public static void b(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull String text, @org.jetbrains.annotations.NotNull Charset charset) throws IOException {
        FilesKt.writeText(file, text, charset);
    }

    /**
     * When bit 2 of mask is set, charset becomes UTF-8; e.g. mask 2 writes UTF-8 whatever charset
     * holds. Other bits are not read.
     */
    public static void b(File file, String text, Charset charset, int mask, Object handler) throws IOException {
        FilesKt.writeText(file, text, (mask & 2) == 0 ? charset : StandardCharsets.UTF_8);
    }

    /**
     * Appends raw bytes, whereas c(File, byte[]) replaces the file's contents.
     */
    public static void b(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull byte[] array) throws IOException {
        FilesKt.appendBytes(file, array);
    }

    /**
     * True when the path has a root component, such as a leading separator.
     */
    public static boolean ba(@org.jetbrains.annotations.NotNull File file) {
        return FilesKt.isRooted(file);
    }

    /**
     * Unlike the writer overload above, this one tests bit 1 to swap in UTF-8, so mask 3 also
     * reads as UTF-8.
     */
    public static String c(File file, Charset charset, int mask, Object handler) throws IOException {
        return FilesKt.readText(file, (mask & 1) == 0 ? charset : StandardCharsets.UTF_8);
    }

    public static void c(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull byte[] array) throws IOException {
        FilesKt.writeBytes(file, array);
    }

    @org.jetbrains.annotations.NotNull
    public static FilePathComponents ca(@org.jetbrains.annotations.NotNull File file) {
        return FilesKt.toComponents(file);
    }

    @org.jetbrains.annotations.NotNull
    @kotlin.Deprecated(message = "Avoid creating temporary files in the default temp location with this function due to too wide permissions on the newly created file. Use kotlin.io.path.createTempFile instead or resort to java.io.File.createTempFile.")
    public static File createTempFile(@org.jetbrains.annotations.NotNull String prefix, @org.jetbrains.annotations.Nullable String suffix, @org.jetbrains.annotations.Nullable File directory) throws IOException {
        return FilesKt.createTempFile(prefix, suffix, directory);
    }

    @org.jetbrains.annotations.NotNull
    public static FileTreeWalk ea(@org.jetbrains.annotations.NotNull File file) {
        return FilesKt.walkBottomUp(file);
    }

    @org.jetbrains.annotations.NotNull
    public static List<String> f(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull Charset charset) throws FileNotFoundException {
        return FilesKt.readLines(file, charset);
    }

    @org.jetbrains.annotations.NotNull
    public static FileTreeWalk fa(@org.jetbrains.annotations.NotNull File file) {
        // Top-down order visits each directory before its contents.
        return FilesKt.walkTopDown(file);
    }

    /**
     * Keeps deleting after a failure and returns false if any part could not be removed.
     */
    public static boolean ga(@org.jetbrains.annotations.NotNull File file) {
        return FilesKt.deleteRecursively(file);
    }

    @org.jetbrains.annotations.NotNull
    public static String h(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull Charset charset) throws IOException {
        return FilesKt.readText(file, charset);
    }

    /**
     * Compares path components, not raw text: /a/b ends with b, but /a/ob does not.
     */
    public static boolean h(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull File other) {
        return FilesKt.endsWith(file, other);
    }

    @org.jetbrains.annotations.NotNull
    public static File l(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull File relative) {
        return FilesKt.resolve(file, relative);
    }

    @org.jetbrains.annotations.NotNull
    public static File l(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull String relative) {
        return FilesKt.resolve(file, relative);
    }

    @org.jetbrains.annotations.NotNull
    public static File m(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull File base) {
        return FilesKt.relativeTo(file, base);
    }

    /**
     * Component-wise like h(File, File), so /a/bc does not start with /a/b.
     */
    public static boolean n(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull File other) {
        return FilesKt.startsWith(file, other);
    }

    @org.jetbrains.annotations.NotNull
    public static String o(@org.jetbrains.annotations.NotNull File file, @org.jetbrains.annotations.NotNull File base) {
        return FilesKt.toRelativeString(file, base);
    }
}
