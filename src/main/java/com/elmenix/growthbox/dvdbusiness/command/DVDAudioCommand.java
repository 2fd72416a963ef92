/*
 * Turns the JSON string in the inherited params field into screen launches on the inherited
 * context. One handler opens an album detail screen and the other opens the audio player for an
 * album and track. A JSON parse failure only prints the stack trace, so nothing opens.
 */
package com.elmenix.growthbox.dvdbusiness.command;

import android.content.Intent;

import com.elmenix.growthbox.dvdbusiness.audio.activity.AudioPlayerActivity;
import com.elmenix.growthbox.dvdbusiness.baby.activity.AlbumDetailActivity;
import com.elmenix.growthbox.dvdsupport.command.BaseCommand;

import org.json.JSONException;
import org.json.JSONObject;

public class DVDAudioCommand extends BaseCommand {

    public void login() {
    }

    public void goAlbumInfo() {
        Intent intent = new Intent(context, AlbumDetailActivity.class);
        try {
            JSONObject obj = new JSONObject(params);
            String albumId = obj.optString("albumId");
            intent.putExtra("albumId", albumId);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void goAudioDetail() {
        Intent intent = new Intent(context, AudioPlayerActivity.class);
        try {
            JSONObject obj = new JSONObject(params);
            // The keys are renamed on the way: albumId and audioId in the JSON become the album_id
            // and music_id extras. A missing key gives an empty string through optString rather
            // than an error.
            String album_id = obj.optString("albumId");
            String music_id = obj.optString("audioId");
            String type = obj.optString("type");
            intent.putExtra("album_id", album_id);
            intent.putExtra("music_id", music_id);
            intent.putExtra("type", type);
            context.startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
