package app.media2;

// The value ResultPostProcessor hands through; nothing reads a member of it.
final class ExtractorResult {
}
