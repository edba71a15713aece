/*
 * Decodes a Drawable from a content URI through a ContentResolver, returning null when the stream
 * cannot be opened or read.
 */
package app.common;

import android.content.ContentResolver;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class UriDrawableLoader implements View.OnClickListener {

    public static Drawable loadDrawable(ContentResolver cr,Uri uri){

        Drawable drawable = null;

        // try-with-resources closes the stream even when decoding fails, and createFromStream can
        // itself return null.
        try (InputStream in = cr.openInputStream(uri)) {
            drawable = Drawable.createFromStream(in,uri.toString());
        } catch (FileNotFoundException e) {
        } catch (IOException e) {
        }
        return drawable;
    }

    @Override
    public void onClick(View v) {
    }

}
