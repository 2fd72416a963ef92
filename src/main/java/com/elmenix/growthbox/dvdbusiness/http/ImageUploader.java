/*
 * Uploads local image files one at a time to "/image/multi" through SimpleHttpFileManager and maps
 * each local path to the URL the server returns. upload wraps one path and goes through uploadAll.
 * uploadAll starts an UploadTask, or merges with the current one: the old task is stopped, and
 * paths it already uploaded that reappear in the new list are carried over rather than sent again.
 * Each task polls its pending queue in uploadNext. A success records the URL and starts the next
 * upload before reporting progress; an empty queue reports completion; an error or a bad response
 * stops the task and reports an error.
 */
package com.elmenix.growthbox.dvdbusiness.http;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.elmenix.growthbox.dvdsupport.http.file.SimpleHttpFileManager;

/**
 * 批量图片上传器.
 * 每一张图片会调用一次上传接口
 * 提供两个方法，选择上传一张，或者合并之前的任务后上传一批
 * 除了onProgress，其它接口都只有后一张的回调，即只有当多张实际上传的情况
 * 该回调接口不会反复执行
 */
public class ImageUploader {
    /**
     * The latest task, kept even after it completes, so the next uploadAll merges with it.
     */
    private UploadTask task;
    /**
     * Read only when a callback fires, so setting a new callback affects tasks already running.
     */
    private UploadCallback callback;


    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }


    /**
     * A single path still merges with earlier work, because it goes through uploadAll.
     */
    public void upload(String localImg) {
        if (localImg == null) {
            throw new IllegalArgumentException("upload file is empty");
        }
        LinkedList<String> pending = new LinkedList<>();
        pending.add(localImg);
        uploadAll(pending);
    }

    /**
     * 把之前的任务合并到这次，并且之前的任务停止
     */
    public void uploadAll(List<String> localImgList) {
        if (localImgList == null || localImgList.size() == 0) {
            throw new IllegalArgumentException("upload file is empty");
        }
        LinkedList<String> pending;
        // A LinkedList argument is used as is, so the task polls paths out of the caller's own
        // list.
        if (localImgList instanceof LinkedList) {
            pending = (LinkedList<String>) localImgList;
        } else {
            pending = new LinkedList<>();
            pending.addAll(localImgList);
        }
        // Merging also happens after a finished task. For example, if the first task mapped a.jpg
        // and uploadAll gets [a.jpg, b.jpg], a.jpg moves straight into the new map, only b.jpg is
        // sent, and onComplete gets both entries.
        if (task == null) {
            task = new UploadTask(pending);
        } else {
            task = task.mergeWith(pending);
        }
        // Each call commits a newly created task, so the double-commit check never fires from
        // here.
        task.commit();
    }


    public interface UploadCallback {
        /**
         * 任务完成的回调
         *
         * @param map 已完成上传的，本地地址和网络地址的对应关系
         */
        void onComplete(Map<String, String> map);

        /**
         * 单张上传错误回调
         */
        void onError();

        /**
         * 一张上传完成后的回调
         *
         * @param uploaded 已完成上传的，本地地址
         * @param pending  等待上传的，本地地址
         */
        void onProgress(List<String> uploaded, List<String> pending);
    }


    private final class UploadTask {
        final ArrayList<String> uploaded = new ArrayList<>();
        final Map<String, String> urlMap = new android.support.v4.util.ArrayMap<>();
        final LinkedList<String> pending;
        /**
         * Set by finish or cancel and never cleared, so a stopped task cannot restart.
         */
        boolean done = false;
        boolean committed = false;

        UploadTask(LinkedList<String> pending) {
            this.pending = pending;
        }


        private void uploadNext() {
            if (done) {
                return;
            }

            // poll removes the head path and returns null once the queue is empty.
            final String path = pending.poll();
            if (path == null) {
                finish();
                if (callback != null) {
                    // The task's live map is passed, not a copy.
                    callback.onComplete(urlMap);
                }
                return;
            }
            SimpleHttpFileManager.uploadFile("/image/multi", null
                    , new File(path), 1, "image", null, new SimpleHttpFileManager.UploadCallback() {

                        @Override
                        public void onError() {
                            // This path does not check done, so an error from a task already
                            // stopped by a merge still reaches callback.onError.
                            cancel();
                            if (callback != null) {
                                callback.onError();
                            }
                        }

                        @Override
                        public void onProgress(long current, long total, boolean updated) {

                        }

                        @Override
                        public void onSuccess(String json, String rawResponse) {
                            // A late success for a task stopped by mergeWith is dropped. If the
                            // file is in the new list, the new task uploads it again.
                            if (done) {
                                return;
                            }
                            JSONArray result;
                            String url;
                            try {
                                // The response must hold data.list with at least one entry; an
                                // empty list is raised as a JSONException and handled like any
                                // parse failure.
                                result = new JSONObject(rawResponse).getJSONObject("data").getJSONArray("list");
                                if (result.length() == 0) {
                                    throw new JSONException("result is empty");
                                }
                                url = result.getJSONObject(0).getString("url");
                            } catch (JSONException e) {
                                cancel();
                                if (callback != null) {
                                    callback.onError();
                                }
                                return;
                            }
                            uploaded.add(path);
                            urlMap.put(path, url);
                            // The next upload starts before progress is reported, so the pending
                            // list given to onProgress no longer holds the file now in flight. On
                            // the last file, uploadNext finds the queue empty and calls onComplete
                            // before this final onProgress.
                            uploadNext();
                            if (callback != null) {
                                callback.onProgress(new ArrayList<String>(uploaded), new ArrayList<String>(pending));
                            }
                        }
                    }
            );
        }

        private void finish() {
            done = true;
        }

        private void cancel() {
            done = true;
        }

        UploadTask mergeWith(LinkedList<String> newTaskPending) {
            // The old task is stopped first so its in-flight success is ignored rather than
            // continuing the chain.
            cancel();
            UploadTask other = new UploadTask(newTaskPending);

            for (Map.Entry<String, String> entry : urlMap.entrySet()) {
                String path = entry.getKey();
                String url = entry.getValue();

                // Only paths also present in the new list are carried over; old results for other
                // paths are dropped.
                if (other.pending.contains(path)) {
                    other.pending.remove(path);
                    other.uploaded.add(path);
                    other.urlMap.put(path, url);
                }
            }
            return other;
        }

        public void commit() {
            if (committed) {
                // Guards against two concurrent chains of uploadNext on the same queue.
                throw new IllegalStateException("can not commit twice");
            }
            committed = true;
            uploadNext();
        }
    }
}
