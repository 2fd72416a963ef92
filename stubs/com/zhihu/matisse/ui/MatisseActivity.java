// Small replacement of the Matisse image picker (com.zhihu.matisse): only what this app calls.
package com.zhihu.matisse.ui;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.Item;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker: a grid of the MediaStore's images (newest first, optionally led by a camera cell).
 * Tapping an image chooses or unchooses it; "完成" returns the chosen files' paths.
 */
public class MatisseActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;

    private SelectionCreator spec;
    private final List<Item> items = new ArrayList<>();
    private final List<Item> selected = new ArrayList<>();
    private Button doneButton;
    private GridAdapter adapter;
    private int cellSize;
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        spec = SelectionCreator.current;
        if (spec == null) {
            finish();
            return;
        }
        setRequestedOrientation(spec.orientation);
        int width = getResources().getDisplayMetrics().widthPixels;
        // Without gridExpectedSize the column count is fixed at 3 here, where Matisse falls back
        // to its configured span count.
        int columns = spec.gridExpectedSize > 0 ? Math.max(1, Math.round(width / (float) spec.gridExpectedSize)) : 3;
        cellSize = width / columns;
        loadImages();

        GridView grid = new GridView(this);
        grid.setNumColumns(columns);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (spec.capture && position == 0) {
                    capture();
                } else {
                    // A tap on an image chooses or unchooses it at once; Matisse itself opens its
                    // preview screen on a tap and toggles the choice only through the check mark.
                    toggle(items.get(position - (spec.capture ? 1 : 0)));
                }
            }
        });
        doneButton = new Button(this);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> paths = new ArrayList<>();
                for (Item item : selected) {
                    paths.add(item.path);
                }
                finishWith(paths);
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(doneButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        updateDoneButton();
    }

    private void loadImages() {
        StringBuilder where = new StringBuilder(MediaStore.Images.Media.MIME_TYPE + " IN (");
        List<String> args = new ArrayList<>();
        for (MimeType type : spec.mimeTypes) {
            where.append(args.isEmpty() ? "?" : ",?");
            args.add(type.toString());
        }
        where.append(")");
        String[] projection = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE,
                MediaStore.Images.Media.SIZE, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        // Only the Images table is queried, so any video type in spec.mimeTypes matches nothing,
        // whereas Matisse also lists videos and groups the media into albums.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                where.toString(), args.toArray(new String[0]), MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                Uri uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
                BitmapFactory.Options bounds = new BitmapFactory.Options();
                bounds.outWidth = cursor.getInt(4);
                bounds.outHeight = cursor.getInt(5);
                if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                    // older MediaStore rows lack the size: read it from the file
                    bounds.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(cursor.getString(1), bounds);
                }
                items.add(new Item(uri, cursor.getString(1), cursor.getString(2), cursor.getLong(3),
                        bounds.outWidth, bounds.outHeight));
            }
        } finally {
            cursor.close();
        }
    }

    private void toggle(Item item) {
        if (selected.remove(item)) {
            refresh();
            return;
        }
        for (Filter filter : spec.filters) {
            String reason = filter.filter(this, item);
            if (reason != null) {
                Toast.makeText(this, reason, Toast.LENGTH_SHORT).show();
                return;
            }
        }
        if (selected.size() >= spec.maxSelectable) {
            Toast.makeText(this, "最多只能选择" + spec.maxSelectable + "张", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.add(item);
        refresh();
    }

    private void refresh() {
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void updateDoneButton() {
        doneButton.setText("完成(" + selected.size() + "/" + spec.maxSelectable + ")");
        doneButton.setEnabled(!selected.isEmpty());
    }

    private void capture() {
        File dir = spec.captureStrategy != null && spec.captureStrategy.isPublic
                ? Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                : getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // A null captureStrategy only gives this toast when the camera cell is tapped; Matisse
        // itself throws in onCreate when capture is on and no CaptureStrategy is set.
        if (dir == null || spec.captureStrategy == null || (!dir.isDirectory() && !dir.mkdirs())) {
            Toast.makeText(this, "无法拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        captureFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri output = FileProvider.getUriForFile(this, spec.captureStrategy.authority, captureFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Toast.makeText(this, "无法拍照", Toast.LENGTH_SHORT).show();
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && captureFile != null) {
            if (spec.captureStrategy.isPublic) {
                MediaScannerConnection.scanFile(this, new String[]{captureFile.getAbsolutePath()}, null, null);
            }
            ArrayList<String> paths = new ArrayList<>();
            paths.add(captureFile.getAbsolutePath());
            finishWith(paths);
        }
    }

    private void finishWith(ArrayList<String> paths) {
        // Only the list of file paths is returned; Matisse also returns the chosen content URIs
        // under its own extra, and no such list is put here.
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(Matisse.EXTRA_RESULT_SELECTION_PATH, paths));
        finish();
    }

    private class GridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return items.size() + (spec.capture ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(MatisseActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                ImageView image = new ImageView(MatisseActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(cellSize, cellSize));
                TextView mark = new TextView(MatisseActivity.this);
                mark.setGravity(Gravity.CENTER);
                mark.setTextColor(Color.WHITE);
                cell.addView(mark, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView mark = (TextView) cell.getChildAt(1);
            if (spec.capture && position == 0) {
                image.setImageDrawable(null);
                cell.setBackgroundColor(Color.DKGRAY);
                mark.setLayoutParams(new FrameLayout.LayoutParams(cellSize, cellSize, Gravity.CENTER));
                mark.setBackgroundColor(Color.TRANSPARENT);
                mark.setText("拍照");
                return cell;
            }
            Item item = items.get(position - (spec.capture ? 1 : 0));
            cell.setBackgroundColor(Color.LTGRAY);
            if (spec.imageEngine != null) {
                // No placeholder drawable is passed, because this ImageEngine takes none, unlike
                // Matisse's loadThumbnail.
                spec.imageEngine.loadThumbnail(MatisseActivity.this, (int) (cellSize * spec.thumbnailScale), image, item.uri);
            } else {
                image.setImageBitmap(MediaStore.Images.Thumbnails.getThumbnail(getContentResolver(),
                        ContentUris.parseId(item.uri), MediaStore.Images.Thumbnails.MINI_KIND, null));
            }
            int index = selected.indexOf(item);
            mark.setLayoutParams(new FrameLayout.LayoutParams(cellSize / 4, cellSize / 4, Gravity.TOP | Gravity.END));
            mark.setBackgroundColor(index < 0 ? 0x66000000 : 0xFF1E88E5);
            mark.setText(index < 0 ? "" : spec.countable ? String.valueOf(index + 1) : "✓");
            return cell;
        }
    }
}
