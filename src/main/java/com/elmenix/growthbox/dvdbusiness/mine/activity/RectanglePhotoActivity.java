/*
 * Takes a photo or picks a gallery image, lets the user clip it in a ClipImageFragment, and
 * returns the saved JPEG's path to the caller. setupCropFragment sizes the output from the
 * "extra_clip_type" extra and optional width and height overrides, attaches the fragment, then
 * opens the camera or gallery depending on "tag". onActivityResult decodes the chosen picture at
 * reduced size and passes it to the fragment through ClipCallback. The crop button reads the
 * clipped bitmap back, writes it to the cache directory off the UI thread, and finishes with its
 * path under "bitmap".
 */
package com.elmenix.growthbox.dvdbusiness.mine.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.elmenix.growthbox.R;
import com.elmenix.growthbox.dvdbusiness.audio.audio_float.FloatActionController;
import com.elmenix.growthbox.dvdbusiness.base.activity.AbstractAppCompatActivity;
import com.elmenix.growthbox.dvdbusiness.mine.fragment.ClipImageFragment;
import com.elmenix.growthbox.dvdbusiness.utils.ImageUtils;
import com.elmenix.growthbox.dvdbusiness.utils.ToastUtil;
import com.elmenix.growthbox.dvdsupport.util.FileUtil;
import com.elmenix.growthbox.dvdsupport.util.ScreenUtil;

import java.io.File;

public class RectanglePhotoActivity extends AbstractAppCompatActivity
{

    /**
     * 剪切图片的接口
     */
    public interface ClipCallback
    {
        /**
         * getBitmap supplies the clipped image for saving; setBitmap loads a decoded source
         * picture to clip.
         */
        Bitmap getBitmap();
        void setBitmap(Bitmap bitmap);
    }

	/**
	 * 剪切图片
	 */
	private RectanglePhotoActivity.ClipCallback clipCallback;

	/**
	 * 输出图片的宽度
	 */
	private int targetWidth;

	/**
	 * 输出图片的高度
	 */
	private int targetHeight;

	/**
	 * 返回bitmap的资源路径
	 * 
	 * @param bitmapPath
	 */
	private void returnBitmapPath(String bitmapPath)
	{
		Intent data = new Intent();
		data.putExtra("bitmap", bitmapPath);
		// -1 equals RESULT_OK, which the caller checks before reading the "bitmap" extra.
		setResult(-1, data);
		finish();
	}

	protected void setupCropFragment()
	{
	    FloatActionController.getInstance().disappear(false);
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		// For example, "CLIP_TYPE_2" gives a 100dp square. An unknown or missing type falls back
		// to 400 by 400 raw pixels, not dp.
		String clipType = getIntent().getStringExtra("extra_clip_type");

		if (TextUtils.equals(clipType, "CLIP_TYPE_1"))
		{
			targetWidth = ScreenUtil.dpToPx(176);
			targetHeight = ScreenUtil.dpToPx(68);
		}
		else if (TextUtils.equals(clipType, "CLIP_TYPE_2"))
		{
			targetWidth = ScreenUtil.dpToPx(100);
			targetHeight = ScreenUtil.dpToPx(100);
		}
		else if(TextUtils.equals(clipType, "CLIP_TYPE_3"))
		{
			targetWidth = ScreenUtil.dpToPx(152);
			targetHeight = ScreenUtil.dpToPx(100);
		} else
		{
			// 默认给一个长宽
			targetWidth = 400;
			targetHeight = 400;
		}

		// Intent extras override the type's size only when they are present.
		targetWidth = getIntent().getIntExtra("target_width", targetWidth);
		targetHeight = getIntent().getIntExtra("target_height", targetHeight);
		ClipImageFragment cropFragment = (ClipImageFragment) getSupportFragmentManager().findFragmentById(R.id.fl_photo_frag);
		// An existing fragment in the container is reused, so a second one is not stacked on it.
		if (cropFragment == null) {
			cropFragment = ClipImageFragment.newInstance(targetWidth, targetHeight);
			fragmentTransaction.add(R.id.fl_photo_frag, cropFragment).commit();
		}
		clipCallback = cropFragment;

        findViewById(R.id.id_cancle_bt).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

		Button cropButton = (Button) findViewById(R.id.crop_button);
		cropButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (clipCallback != null)
				{
					new AsyncTask<Integer, Integer, String>()
					{
						@Override
						protected String doInBackground(Integer... params)
						{
							String bitmapPath = null;
							try
							{
								Bitmap roundBitmap = clipCallback.getBitmap();
								File cacheDir = getCacheDir();
								// The file is written only if the cache directory exists or can be
								// created. Any failure leaves bitmapPath null, which onPostExecute
								// turns into a disk tip toast and finish.
								if (cacheDir != null && (cacheDir.exists() || cacheDir.mkdirs()))
								{
									roundBitmap = ImageUtils.decodeSampledBitmap(roundBitmap, targetWidth, targetHeight);
									// The millisecond prefix keeps successive saves from
									// overwriting one another.
									final File bitmapfile = new File(cacheDir, System.currentTimeMillis() + "bg.jpg");
									FileUtil.saveBitmap(roundBitmap, bitmapfile);
									bitmapPath = bitmapfile.getAbsolutePath();
								}
							} catch (Exception e)
							{
							}
							return bitmapPath;
						}

						@Override
						protected void onPostExecute(String result)
						{
							// Nothing is delivered if the activity is already finishing, for
							// example after cancel.
							if (!isFinishing())
							{
								if (TextUtils.isEmpty(result))
								{
									ToastUtil.show(R.string.default_check_disk_tip);
									finish();
								} else
								{
									returnBitmapPath(result);
								}
							}
						}
					}.execute();
				}
			}
		});

		// Only tag 11 opens the gallery. Any other value, including a missing extra that defaults
		// to 10, opens the camera.
		int tag = getIntent().getIntExtra("tag", 10);
		if (11 == tag)
		{
			ImageUtils.openGallery(this);
		} else
		{
			ImageUtils.openCamera(this);
		}
	}

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.activity_rectangel_photo;
    }

    @Override
	protected void initViewsAndEvents()
	{
		setupCropFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A non-OK result closes this screen at once, and the caller then ignores the non-OK
		// result it receives.
		if (resultCode != RESULT_OK)
		{
			finish();
			return;
		}
		// This branch reads the file held in ImageUtils.photoFile.
		if (requestCode == 20481)
		{
			File photoFile = ImageUtils.photoFile;
			if (photoFile == null)
			{
				finish();
				return;
			}
			if (clipCallback != null)
			{
				BitmapFactory.Options options = new BitmapFactory.Options();
				// A sample size of 4 decodes at a quarter of each dimension. For example, a
				// 4000x3000 photo becomes 1000x750, with sixteen times fewer pixels.
				options.inSampleSize = 4;
				Bitmap roundBitmap = BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
				if (roundBitmap != null)
				{
					roundBitmap = ImageUtils.scaleAndRotateBitmap(this, roundBitmap);
					if (roundBitmap != null)
					{
						clipCallback.setBitmap(roundBitmap);
					}
				}
				// The photo file is deleted once it has been decoded for the fragment; without a
				// fragment its path is returned and the file is kept.
				photoFile.delete();
			} else
			{
				returnBitmapPath(photoFile.getAbsolutePath());
			}
		} else if (requestCode == 20482)
		{
			if (data == null)
			{
				finish();
				return;
			}
			try
			{
				// The content URI is resolved to a file path through the MediaStore DATA column of
				// the first row.
				Uri selectedImage = data.getData();
				String[] filePathColumn =
				{ MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
				if (cursor == null)
				{
					finish();
					return;
				}
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();

				if (clipCallback != null)
				{
					Bitmap bitmap = null;
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = 4;
					bitmap = BitmapFactory.decodeFile(picturePath, options);
					bitmap = ImageUtils.decodeSampledBitmap(bitmap, -1, -1);
					clipCallback.setBitmap(bitmap);
				} else
				{
					returnBitmapPath(picturePath);
				}
			} catch (Exception e)
			{
				// Any failure while resolving or decoding closes the screen without a result.
				finish();
			}
		}
	}
}
