/*
 * Loads images and sounds bundled with the app and tears down view trees. The bitmap loaders first
 * decode through WindowData.amanager. If that fails, they fall back to a file in app-private
 * storage named after the asset path with each "/" replaced by "__". Most loaders then scale the
 * result with WindowData.matrix or WindowData.scale, so WindowData.init must run before any of
 * them. Several loaders share the static options and stream fields below and set the stream fields
 * back to null when a load ends. Failures are swallowed and show up only as a null bitmap or an
 * unprepared MediaPlayer.
 */
package com.dorritor.wakeup.util;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;

public class Util {
	/**
	 * Chunk buffer for the storage fallback in the loaders that don't declare a local buffer of
	 * their own.
	 */
	private static byte readBuffer[] = new byte[1024];
	private static Bitmap decodeBmp = null;
	/**
	 * Created by the first loader call and reused after that; RGB_565 uses 2 bytes per pixel. Only
	 * the asset decode passes these options; the fallback decodeByteArray uses default options.
	 */
	private static BitmapFactory.Options tmpOptions = null;
	private static BufferedInputStream tmpIS = null;
	private static FileInputStream tmpInput = null;
	private static BufferedInputStream tmpBIS = null;
	private static ByteArrayOutputStream tmpBOS = null;
	/**
	 * Returns the player even when opening or preparing fails, so the return value alone doesn't
	 * show whether it is ready to play.
	 */
	public static MediaPlayer loadMediaFile(Context con, String fname) {
		MediaPlayer mp = new MediaPlayer();
		try {
			AssetFileDescriptor afd = con.getAssets().openFd(fname);
			mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),
					afd.getLength());
			// The descriptor can be closed once setDataSource has taken its offset and length;
			// prepare then runs synchronously.
			afd.close();
			mp.prepare();
		} catch (IOException e) {
			e = null;
		}
		return mp;
	}

	/**
	 * Left-pads with zeros to at least len characters: (7, 3) gives "007", while (1234, 3) stays
	 * "1234".
	 */
	public static String numToString(int num, int len) {
		String val = Integer.toString(num);
		while (val.length() < len)
			val = "0" + val;
		return val;
	}

	/**
	 * A month below 10 gets one leading zero and a larger month is appended as is; year is not
	 * padded. For example, (5, 9) gives "509" and (5, 11) gives "511".
	 */
	public static String dateToString(int year, int month) {
		String val = Integer.toString(year);
		if (month < 10) {
			val += "0";
			val += Integer.toString(month);
		} else {
			val += Integer.toString(month);
		}
		return val;
	}

	/**
	 * Recursively clears drawables, adapters and listeners, then removes each view from its
	 * parent. Each removal is wrapped because getParent may return null or a parent that isn't a
	 * ViewGroup, and those exceptions are dropped.
	 */
	public static final void cleanupView(View view) {
		try {
			view.setBackgroundDrawable(null);
		} catch (Exception e) {
			e = null;
		}
		if (view instanceof ListView) {
			((ListView) view).setAdapter(null);
		}
		// An ImageView also loses its click listener and image before it is removed.
		if (view instanceof ImageView) {
			((ImageView) view).setOnClickListener(null);
			((ImageView) view).setImageDrawable(null);
			try {
				((ViewGroup) view.getParent()).removeView(view);
			} catch (Exception e) {
				e = null;
			}

		} else if (view instanceof ViewGroup) {
			ViewGroup vgp = (ViewGroup) view;
			// Children are visited from the last index down, so a child that vgp refuses to
			// remove is passed over rather than visited again.
			for (int i = vgp.getChildCount() - 1; i >= 0; i--) {
				// Each child call removes that child from vgp, so the child count shrinks as the
				// loop runs.
				cleanupView(vgp.getChildAt(i));
			}
			try {
				((ViewGroup) view.getParent()).removeView(view);
			} catch (Exception e) {
				e = null;
			}
		} else {
			try {
				((ViewGroup) view.getParent()).removeView(view);
			} catch (Exception e) {
				e = null;
			}
		}
	}

	/**
	 * Uses the same two sources as loadBitmapFromAsset, but scales both axes by scale * 640 / 480
	 * rather than by WindowData.matrix. On a 480-pixel-wide screen, scale is 0.75 and the factor
	 * comes out to 1.0.
	 */
	public static Bitmap loadBitmapFromAssetUni(Context context, String nam) {
	    if (tmpOptions == null) {
	        tmpOptions = new BitmapFactory.Options();
	        tmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;
	        tmpOptions.inPurgeable = true;
	    }
	    // Reset so that a bitmap left over from an earlier call is never returned as this load's
	    // result.
	    decodeBmp = null;

	    try {
	        // 连续读取方式：巨大文件向
	        tmpIS = new BufferedInputStream(WindowData.amanager.open(nam), 8192);
	        decodeBmp = BitmapFactory.decodeStream(tmpIS, null, tmpOptions);
	        tmpIS.close();
	        tmpIS = null;
	    } catch (Exception e) {
	        e = null;
	    }

	    if (decodeBmp == null) {
	        try {
	            // Storage fallback: "img/a.png" is looked up as "img__a.png" in the app's private
	            // files, read fully into memory in 1024-byte chunks, then decoded.
	            tmpInput = context.openFileInput(nam.replace("/", "__"));
	            tmpBIS = new BufferedInputStream(tmpInput);
	            tmpBOS = new ByteArrayOutputStream();
	            int size = 0;
	            while ((size = tmpBIS.read(readBuffer)) >= 0) {
	                tmpBOS.write(readBuffer, 0, size);
	            }
	            byte buffer[] = tmpBOS.toByteArray();
	            decodeBmp = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
	            tmpInput.close();
	            tmpBIS.close();
	            tmpBOS.close();
	        } catch (Exception e) {
	        } finally {
	            tmpInput = null;
	            tmpBIS = null;
	            tmpBOS = null;
	        }
	    }

	    Bitmap retbit = null;
	    if (decodeBmp == null) {
	        retbit = null;
	        Log.e("IMAGE", "NULL:" + nam);
	    } else {
	        Matrix mt = new Matrix();
	        float scale = WindowData.scale;
	        float iWidth = 640f;
	        float iHeight = 640f;
	        float mWidth = 480f;
	        float mHeight = 480f;
	        mt.setScale(scale * iWidth / mWidth, scale * iHeight / mHeight);
	        // Passing true filters the scaled pixels; the decoded source is dropped from the
	        // static field right after.
	        retbit = Bitmap.createBitmap(decodeBmp, 0, 0,
	                decodeBmp.getWidth(), decodeBmp.getHeight(),
	                mt, true);
	        decodeBmp = null;
	    }
	    return retbit;
	}

	/**
	 * The result is scaled by WindowData.matrix, which is the screen width / 640 on both axes.
	 */
	public static Bitmap loadBitmapFromAsset(Context context, String nam) {
		if (tmpOptions == null) {
			tmpOptions = new BitmapFactory.Options();
			tmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			tmpOptions.inPurgeable = true;
		}
		decodeBmp = null;

		try {
			// 連続読み出し方式：巨大ファイル向
			tmpIS = new BufferedInputStream(WindowData.amanager.open(nam), 8192);
			decodeBmp = BitmapFactory.decodeStream(tmpIS, null, tmpOptions);
			tmpIS.close();
			tmpIS = null;
		} catch (Exception e) {
			e = null;
		}
		if (decodeBmp == null) {
			try {
				tmpInput = context.openFileInput(nam.replace("/", "__"));
				tmpBIS = new BufferedInputStream(tmpInput);
				tmpBOS = new ByteArrayOutputStream();
				int size = 0;
				while ((size = tmpBIS.read(readBuffer)) >= 0) {
					tmpBOS.write(readBuffer, 0, size);
				}
				byte buffer[] = tmpBOS.toByteArray();
				decodeBmp = BitmapFactory.decodeByteArray(buffer, 0,
						buffer.length);
				tmpInput.close();
				tmpBIS.close();
				tmpBOS.close();
				buffer = null;
			} catch (Exception e) {
				e = null;
			} finally {
				tmpInput = null;
				tmpBIS = null;
				tmpBOS = null;
			}

		}
		Bitmap retbit = null;
		if (decodeBmp == null) {
			retbit = null;
			Log.e("IMAGE", "NULL:" + nam);
		} else {
			retbit = Bitmap.createBitmap(decodeBmp, 0, 0,
					decodeBmp.getWidth(), decodeBmp.getHeight(),
					WindowData.matrix, true);
			decodeBmp = null;
		}
		return retbit;
	}

	/**
	 * Same sources and scaling as loadBitmapFromAsset, but it uses local streams and its own
	 * buffer, so tmpOptions is the only static field it touches.
	 */
	public static Bitmap loadBitmapFromAsseting(Context context, String nam) {
		Bitmap bm = null;
		Bitmap bm2 = null;
		if (tmpOptions == null) {
			tmpOptions = new BitmapFactory.Options();
			tmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			tmpOptions.inPurgeable = true;
		}
		bm = null;
		byte readBuffer[] = new byte[1024];
		try {
			// 連続読み出し方式：巨大ファイル向
			BufferedInputStream bis = new BufferedInputStream(
					WindowData.amanager.open(nam), 8192);
			bm = BitmapFactory.decodeStream(bis, null, tmpOptions);
			bis.close();
		} catch (Exception e) {
			e = null;
		}
		if (bm == null) {
			try {
				FileInputStream fis = context.openFileInput(nam.replace("/",
						"__"));
				BufferedInputStream bis = new BufferedInputStream(fis);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int size = 0;
				while ((size = bis.read(readBuffer)) >= 0) {
					bos.write(readBuffer, 0, size);
				}
				byte buffer[] = bos.toByteArray();
				bm2 = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
				fis.close();
				bis.close();
				bos.close();
			} catch (Exception e) {
			} finally {
				// Runs whether or not the fallback threw, so bm ends up null if no bitmap was
				// decoded.
				bm = bm2;
				bm2 = null;
			}

		}
		if (bm == null) {
			bm2 = null;
			Log.e("IMAGE", "NULL:" + nam);
		} else {
			bm2 = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), WindowData.matrix, true);
		}
		return bm2;
	}

	/**
	 * Returns the decoded bitmap unscaled, and logs exceptions from both sources instead of
	 * dropping them.
	 */
	public static Bitmap loadBitmapFromAssetRow(Context context, String nam) {
		if (tmpOptions == null) {
			tmpOptions = new BitmapFactory.Options();
			tmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			tmpOptions.inPurgeable = true;
		}
		Bitmap bm = null;

		byte readBuffer[] = new byte[1024];
		try {
			// 連続読み出し方式：巨大ファイル向
			BufferedInputStream bis = new BufferedInputStream(
					WindowData.amanager.open(nam), 8192);
			bm = BitmapFactory.decodeStream(bis, null, tmpOptions);
			bis.close();
		} catch (Exception e) {
			Log.e("Exception", e.toString());
		}
		if (bm == null) {
			try {
				FileInputStream fis = context.openFileInput(nam.replace("/",
						"__"));
				BufferedInputStream bis = new BufferedInputStream(fis);
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				int size = 0;
				while ((size = bis.read(readBuffer)) >= 0) {
					bos.write(readBuffer, 0, size);
				}
				byte buffer[] = bos.toByteArray();
				bm = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
				fis.close();
				bis.close();
				bos.close();
			} catch (Exception e) {
				Log.e("Exception", e.toString());
			}

		}
		if (bm == null) {
			bm = null;
			Log.e("IMAGE!!!!", "NULL:" + nam);
		}
		return bm;
	}

	/**
	 * Tries the asset first and then app storage, the same as loadBitmapFromAsset, but returns
	 * null without logging when both fail.
	 */
	public static Bitmap loadBitmapFromFile(Context con, String nam) {
		if (tmpOptions == null) {
			tmpOptions = new BitmapFactory.Options();
			tmpOptions.inPreferredConfig = Bitmap.Config.RGB_565;
			tmpOptions.inPurgeable = true;
		}
		decodeBmp = null;
		try {
			// 連続読み出し方式：巨大ファイル向
			tmpIS = new BufferedInputStream(WindowData.amanager.open(nam), 8192);
			decodeBmp = BitmapFactory.decodeStream(tmpIS, null, tmpOptions);
			tmpIS.close();
			tmpIS = null;
		} catch (Exception e) {
			e = null;
		}
		if (decodeBmp == null) {
			try {
				tmpInput = con.openFileInput(nam.replace("/", "__"));
				tmpBIS = new BufferedInputStream(tmpInput);
				tmpBOS = new ByteArrayOutputStream();
				int size = 0;
				while ((size = tmpBIS.read(readBuffer)) >= 0) {
					tmpBOS.write(readBuffer, 0, size);
				}
				byte buffer[] = tmpBOS.toByteArray();
				decodeBmp = BitmapFactory.decodeByteArray(buffer, 0,
						buffer.length);
				tmpInput.close();
				tmpBIS.close();
				tmpBOS.close();
			} catch (Exception e) {
				e = null;
			} finally {
				tmpInput = null;
				tmpBIS = null;
				tmpBOS = null;
			}

		}
		if (decodeBmp == null) {
			return null;
		}
		Bitmap retbit = Bitmap.createBitmap(decodeBmp, 0, 0,
				decodeBmp.getWidth(), decodeBmp.getHeight(),
				WindowData.matrix, true);
		decodeBmp = null;
		return retbit;
	}
}
