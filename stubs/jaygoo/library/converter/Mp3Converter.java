// Small replacement of the Mp3Converter library (jaygoo.library.converter): hands on to the LAME port de.sciss:jump3r.
package jaygoo.library.converter;

import android.util.Log;

import de.sciss.jump3r.Main;

/** Encodes a recorded WAV (or raw PCM) file into an MP3 file. */
public class Mp3Converter {

    private static final String TAG = "Mp3Converter";

    /** Writes the MP3 of inputPath to outputPath; on failure the output is left empty or absent. */
    public static void convertMp3(String inputPath, String outputPath) {
        try {
            int code = new Main().run(new String[]{"--silent", "--noreplaygain", inputPath, outputPath});
            if (code != 0) {
                Log.w(TAG, "encoder exited with " + code + " for " + inputPath);
            }
        } catch (Exception e) {
            Log.w(TAG, "cannot encode " + inputPath, e);
        }
    }
}
