/*
 * Produces a blurred copy of a bitmap by shrinking it to 40% and running the RenderScript
 * intrinsic Gaussian blur over it, so the returned bitmap is smaller than the input.
 */
package sg.weltatra.vds.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurBitmap {

    public static Bitmap blur(Context context, Bitmap image) {
        //先缩小图片再模糊
        float BITMAP_SCALE = 0.4f;
        // A 1000×600 image becomes 400×240, so the blur works on about a sixth of the pixels.
        int w = Math.round(image.getWidth() * BITMAP_SCALE);
        int h = Math.round(image.getHeight() * BITMAP_SCALE);

        Bitmap inputBitmap = Bitmap.createScaledBitmap(image, w, h, false);
        // A second bitmap of the same size receives the output, because the intrinsic reads from
        // one allocation and writes to another.
        Bitmap outputBitmap = Bitmap.createBitmap(inputBitmap);

        RenderScript renderScript = RenderScript.create(context);
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
        Allocation tmpIn = Allocation.createFromBitmap(renderScript, inputBitmap);
        Allocation tmpOut = Allocation.createFromBitmap(renderScript, outputBitmap);
        //模糊度,可取值范围0 < radius <= 25,数值越大，越模糊
        theIntrinsic.setRadius(8);
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.forEach(tmpOut);
        tmpOut.copyTo(outputBitmap);
        // Every RenderScript object is destroyed here because each call creates its own context.
        tmpIn.destroy();
        tmpOut.destroy();
        theIntrinsic.destroy();
        renderScript.destroy();
        return outputBitmap;
    }

}
