// Plain stand-in for the Baidu speech recognition SDK (com.baidu.speech): no recognition engine.
package com.baidu.speech;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Makes a recognizer with no engine: "asr.start" is answered, on the main thread, with "asr.ready",
 * then, when something was said (say), "asr.partial" with each longer beginning of it as a
 * "partial_result" and then the whole as the "final_result", and a clean "asr.finish", else
 * "asr.finish" carrying a no-speech error; then "asr.exit".
 */
public class EventManagerFactory {

    private static volatile String spoken;

    /** What the user says into the microphone; the next "asr.start" hears it, once. */
    public static void say(String words) {
        spoken = words;
    }

    /**
     * The name is ignored, so every name gives this one recognizer; the Baidu SDK picks its engine
     * by name, such as "asr" for recognition or "wp" for wake-up.
     */
    public static EventManager create(Context context, String name) {
        return new SilentRecognizer();
    }

    private static class SilentRecognizer implements EventManager {

        private final List<EventListener> listeners = new CopyOnWriteArrayList<>();
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void registerListener(EventListener listener) {
            listeners.add(listener);
        }

        @Override
        public void unregisterListener(EventListener listener) {
            listeners.remove(listener);
        }

        @Override
        public void send(String name, String params, byte[] data, int offset, int length) {
            // The JSON settings that the Baidu SDK reads from the params of "asr.start" are
            // ignored here.
            if ("asr.start".equals(name)) {
                report("asr.ready", "{}");
                String words = spoken;
                spoken = null;
                if (words != null) {
                    for (int end = 1; end <= words.length(); end++) {
                        String type = end < words.length() ? "partial_result" : "final_result";
                        report("asr.partial", "{\"error\":0,\"result_type\":\"" + type
                                + "\",\"results_recognition\":[" + JSONObject.quote(words.substring(0, end)) + "]}");
                    }
                    report("asr.finish", "{\"error\":0}");
                } else {
                    report("asr.finish", "{\"error\":-1,\"desc\":\"nothing heard: the recognizer is a stand-in\"}");
                }
                report("asr.exit", "{}");
            } else if ("asr.cancel".equals(name)) {
                handler.removeCallbacksAndMessages(null);
            }
        }

        private void report(final String name, final String params) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for (EventListener listener : listeners) {
                        listener.onEvent(name, params, null, 0, 0);
                    }
                }
            });
        }
    }
}
