/*
 * Works out image sizes for decoding: a sample size that shrinks a source image toward a target
 * size, and the target size for an ImageView. The sizing method tries a fixed chain of sources for
 * each side and takes the first one above zero. The sample-size method computes whole-number
 * ratios, or halves the source until a stop rule holds. Both results are always at least 1 in each
 * dimension, because every fallback chain ends in a positive value or a clamp.
 */
package com.a.a.c;

import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.utils.L;

import java.lang.reflect.Field;

public final class ImageSizeUtils {
   // Sample size for decoding a source of srcSize into targetSize, optionally as a power of two
   public static int computeImageSampleSize(ImageSize srcSize, ImageSize targetSize, ViewScaleType scaleType, boolean powerOf2) {
      int srcWidth = srcSize.getWidth();
      int srcHeight = srcSize.getHeight();
      int targetWidth = targetSize.getWidth();
      int targetHeight = targetSize.getHeight();
      // These are integer quotients, so a target width or height of zero throws
      // ArithmeticException, and a source smaller than its target gives 0.
      int widthScale = srcWidth / targetWidth;
      int heightScale = srcHeight / targetHeight;
      int scale = 1;
      switch(scaleType) {
      case FIT_INSIDE:
         if(powerOf2) {
            scale = 1;

            int width;
            // The loop halves the source while either halved side still reaches the target. For a
            // 1000x800 source and a 300x300 target, 500 is at least 300, so scale becomes 2 and
            // the height 400; the next halving gives 250 and 200, both short, so the result is 2.
            for(width = srcWidth; width / 2 >= targetWidth || srcHeight / 2 >= targetHeight; width /= 2) {
               scale *= 2;
               srcHeight /= 2;
            }
         } else {
            // Takes the larger ratio, so both sides end up within the target: 1000/300=3 and
            // 800/300=2 give 3.
            scale = Math.max(widthScale, heightScale);
         }
         break;
      case CROP:
         if(powerOf2) {
            scale = 1;

            int width;
            // Both halved sides must still reach the target, so neither side drops below it. With
            // 1000x800 and 300x300, the first pass gives 500 and 400, so scale is 2; 250 then
            // stops it.
            for(width = srcWidth; width / 2 >= targetWidth && srcHeight / 2 >= targetHeight; width /= 2) {
               scale *= 2;
               srcHeight /= 2;
            }
         } else {
            // Takes the smaller ratio, so the shorter side still covers the target: min(3, 2)
            // gives 2.
            scale = Math.min(widthScale, heightScale);
         }
      }

      // A ratio of 0 comes from a source smaller than its target; it is clamped to 1, as are scale
      // types not listed above.
      if(scale <= 0) {
         scale = 1;
      }

      return scale;
   }

   // Reads a private int field of ImageView by reflection; 0 if missing or out of range
   private static int getImageViewFieldValue(Object target, String fieldName) {
      int result = 0;

      try {
         // Any exception here, such as a missing field or a null value, goes to L.e and leaves the
         // result at 0.
         Field field = ImageView.class.getDeclaredField(fieldName);
         field.setAccessible(true);
         int value = ((Integer)field.get(target)).intValue();
         // Only values strictly between 0 and Integer.MAX_VALUE are kept; anything else also
         // yields 0.
         if(value > 0 && value < Integer.MAX_VALUE) {
            result = value;
         }
      } catch (Exception e) {
         L.e(e);
      }

      return result;
   }

   public static ImageSize defineTargetSizeForView(ImageView imageView, int maxWidth, int maxHeight) {
      DisplayMetrics displayMetrics = imageView.getContext().getResources().getDisplayMetrics();
      ViewGroup.LayoutParams params = imageView.getLayoutParams();
      int width;
      // With WRAP_CONTENT the measured width is ignored and the lookup starts from the layout
      // params.
      if(params.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
         width = 0;
      } else {
         width = imageView.getWidth();
      }

      if(width <= 0) {
         // MATCH_PARENT (-1) is not positive either, so it falls through to the next source as
         // well.
         width = params.width;
      }

      if(width <= 0) {
         // The next sources are the view's mMaxWidth field read by reflection, then the caller's
         // maxWidth, then the screen width, which ends the chain.
         width = getImageViewFieldValue(imageView, "mMaxWidth");
      }

      if(width <= 0) {
         width = maxWidth;
      }

      if(width <= 0) {
         width = displayMetrics.widthPixels;
      }

      int height;
      // The height uses the same fallback chain, with mMaxHeight and the screen height.
      if(params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
         height = 0;
      } else {
         height = imageView.getHeight();
      }

      if(height <= 0) {
         height = params.height;
      }

      if(height <= 0) {
         height = getImageViewFieldValue(imageView, "mMaxHeight");
      }

      if(height <= 0) {
         height = maxHeight;
      }

      if(height <= 0) {
         height = displayMetrics.heightPixels;
      }

      return new ImageSize(width, height);
   }
}
