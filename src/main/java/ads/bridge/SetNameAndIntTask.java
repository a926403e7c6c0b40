package ads.bridge;

import app.android.AppRuntime;
import app.util.Vibrations;

class SetNameAndIntTask implements Runnable {
    final String pattern;
    final int repeat;

    SetNameAndIntTask(String pattern, int repeat) {
        this.pattern = pattern;
        this.repeat = repeat;
    }

    @Override
    public void run() {
        Vibrations.vibrateFromJson(AppRuntime.getContext(), pattern, repeat);
    }
}
