package app.billing;

public interface ResultListener {
    void onStatus(int status);

    void onComplete();

    void onText(String text);

    void onTextPair(String first, String second);
}
