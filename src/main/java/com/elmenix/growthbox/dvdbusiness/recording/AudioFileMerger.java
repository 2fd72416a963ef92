/*
 * Joins recorded audio files into one output file after stripping the ID3 tags from each. For
 * every input, mergeFiles calls stripId3Tags, which writes a tag-free copy beside the source and
 * returns its path. mergeFiles appends that copy's bytes to the output and deletes the copy. After
 * all inputs are done, it deletes the sources through deleteFiles. Any I/O failure returns false
 * and leaves the sources in place.
 */
package com.elmenix.growthbox.dvdbusiness.recording;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 音频文件合成类
 */
public class AudioFileMerger {

    public static boolean mergeFiles(List<String> fileList, String outFile) {
        int size = fileList.size();
        // An existing output is deleted first because the stream below opens in append mode.
        // Without the delete, bytes from an earlier merge would stay at the front.
        File file = new File(outFile);
        if (file.exists()) {
            file.delete();
        }

        try {
            OutputStream os = new FileOutputStream(outFile, true);
            for (int i = 0; i < size; i++) {
                byte[] buffer = new byte[2048];
                File inFile = new File(AudioFileMerger.stripId3Tags(fileList.get(i)));
                InputStream is = new FileInputStream(inFile);
                for (int n = is.read(buffer); n != -1; n = is.read(buffer)) {
                    os.write(buffer, 0, n);
                }
                is.close();
                // The stripped copy is temporary and is removed as soon as its bytes are written.
                inFile.delete();
            }

            os.close();
        } catch (FileNotFoundException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        } catch (IOException e) {
            Log.e("PcmToWav", e.getMessage());
            return false;
        }

        //合并完成删除源文件
        deleteFiles(fileList);
        Log.i("PcmToWav", "mergePCMFilesToWAVFile  success!" + new SimpleDateFormat("yyyy-MM-dd hh:mm").format(new Date()));
        return true;
    }

    /**
     * 删除源文件
     * @param fileList
     * */
    public static void deleteFiles(List<String> fileList){
        for (int i=0;i<fileList.size();i++){
            File file = new File(fileList.get(i));
            if (file.exists()){
                file.delete();
            }
        }
    }

    /**
     * Works in two passes with two sibling files. The name plus 01 holds the file without a
     * leading ID3v2 tag. The name plus 001 holds that result without a trailing ID3v1 tag. The 01
     * file is then deleted and the 001 path returned. The original is opened read-write but is
     * only read.
     */
    public static String stripId3Tags(String mp3filename) throws IOException {
        File origFile = new File(mp3filename);
        File newFile = new File(mp3filename + "01");
        File newFileName = new File(mp3filename + "001");
        RandomAccessFile f = new RandomAccessFile(origFile, "rw");
        FileOutputStream fos = new FileOutputStream(newFile);
        byte[] buffer = new byte[3];
        f.read(buffer);
        if (new String(buffer).equals("ID3")) {

            // The ID3v2 size sits at bytes 6 to 9 as four 7-bit groups, and it does not include
            // the 10-byte header.
            f.seek(6);
            byte[] size = new byte[4];
            f.read(size);

            // Worked example: size bytes 00 00 02 01 give (2 << 7) + 1 = 257, so the audio starts
            // at offset 10 + 257 = 267.
            int totalTagSize = ((size[0] & 0x7f) << 21)
                    + ((size[1] & 0x7f) << 14)
                    + ((size[2] & 0x7f) << 7)
                    + (size[3] & 0x7f);

            f.seek(10 + totalTagSize);
            byte[] flushByte = new byte[4096];
            int readCount;
            while ((readCount = f.read(flushByte)) != -1) {
                fos.write(flushByte, 0, readCount);

            }
            fos.close();
            f.close();

        } else {
            // Without an ID3v2 header the copy starts at offset 0, so the 01 file matches the
            // original byte for byte.
            f.seek(0);
            byte[] flushByte = new byte[4096];
            int readCount;
            while ((readCount = f.read(flushByte)) != -1) {
                fos.write(flushByte, 0, readCount);
            }
            fos.close();
            f.close();
        }

        f = new RandomAccessFile(newFile, "rw");
        byte[] aa = new byte[3];
        // An ID3v1 tag is the last 128 bytes and begins with "TAG". A file shorter than 128 bytes
        // is not checked for one.
        if (f.length() >= 128) {
            f.seek(f.length() - 128);
            f.read(aa);
        }
        if (new String(aa).equals("TAG")) {
            FileOutputStream Id3File = new FileOutputStream(newFileName);
            f.seek(0);
            // Keeps everything except the last 128 bytes; for example, a 10,000-byte file yields
            // 9,872 bytes.
            byte[] nid3 = new byte[(int) (f.length() - 128)];
            f.read(nid3);
            Id3File.write(nid3);
            f.close();
            Id3File.close();
        } else {
            FileOutputStream Id3File = new FileOutputStream(newFileName);
            f.seek(0);
            byte[] nid3 = new byte[4096];
            int length;
            while ((length = f.read(nid3)) != -1) {
                Id3File.write(nid3, 0, length);
            }
            f.close();
            Id3File.close();
        }

        if (newFile.exists()) {
            newFile.delete();
        }


        return newFileName.getAbsolutePath();
    }
}
