/*
 * Provides static helpers of two kinds. The first kind edits arrays by returning new ones
 * (inserting or removing a key/value pair, removing one slot) and extracts five-bit fields. The
 * second kind handles files for font data: copying a raw resource or stream into a file, creating
 * a uniquely named file in the cache directory, and mapping a content Uri read-only into memory.
 * The file helpers report failure by returning false or null instead of throwing IOException, and
 * they close the streams they open.
 */
package compat;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.StrictMode;
import android.util.Log;

import collections.ArrayCopies;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

public abstract class TypefaceCompatUtil
{
    /**
     * The result is two elements longer. Key and value land at index and index+1, and ArrayCopies
     * copies the original elements around them.
     */
    public static final Object[] insertPair(Object[] original, int index, Object key, Object value)
    {
        Object[] result = new Object[original.length + 2];
        ArrayCopies.copyIntoDefault(0, index, 6, original, result);
        ArrayCopies.copyInto((index + 2), index, original.length, original, result);
        result[index] = key;
        result[index + 1] = value;
        return result;
    }

    public static final Object[] removePair(int index, Object[] array)
    {
        // An array shorter than two elements makes the length negative, so the allocation throws
        // NegativeArraySizeException.
        Object[] result = new Object[array.length - 2];
        ArrayCopies.copyIntoDefault(0, index, 6, array, result);
        ArrayCopies.copyInto(index, index + 2, array.length, array, result);
        return result;
    }

    public static final Object[] removeAt(int index, Object[] array)
    {
        // An empty array likewise throws NegativeArraySizeException here.
        Object[] result = new Object[array.length - 1];
        ArrayCopies.copyIntoDefault(0, index, 6, array, result);
        ArrayCopies.copyInto(index, index + 1, array.length, array, result);
        return result;
    }

    /**
     * Null is ignored and an IOException from close is swallowed; unchecked exceptions still
     * propagate.
     */
    public static void closeQuietly(Closeable closeable)
    {
        if (closeable != null)
        {
            try
            {
                closeable.close();
            }
            catch (IOException ioexcep)
            {

            }
        }
    }

    public static boolean copyRawResource(File file, Resources resources, int resId)
    {
        InputStream inputStream = null;
        try
        {
            inputStream = resources.openRawResource(resId);
            return copyStreamToFile(file, inputStream);
        }
        finally
        {
            // The resource stream is closed even when the copy throws, while copyStreamToFile
            // closes the file stream itself.
            closeQuietly(inputStream);
        }
    }

    public static boolean copyStreamToFile(File file, InputStream inputStream)
    {
        // Disk writes are allowed for the copy, and the previous thread policy is restored in the
        // finally block on every path.
        StrictMode.ThreadPolicy savedPolicy = StrictMode.allowThreadDiskWrites();
        FileOutputStream outputStream = null;
        try
        {
            // Opens without append, so an existing file is overwritten.
            outputStream = new FileOutputStream(file, false);
            try
            {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer)) != -1)
                {
                    outputStream.write(buffer, 0, bytesRead);
                }
                return true;
            }
            catch (IOException readOrWriteException)
            {
                // Read and write errors, like open errors below, are logged and reported as false,
                // which can leave a partly written file behind.
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + readOrWriteException.getMessage());
                return false;
            }
        }
        catch (IOException openException)
        {
            Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + openException.getMessage());
            return false;
        }
        finally
        {
            closeQuietly(outputStream);
            StrictMode.setThreadPolicy(savedPolicy);
        }
    }

    public static File createTempFile(Context context)
    {
        File cacheDir = context.getCacheDir();
        if (cacheDir == null)
        {
            return null;
        }
        // The prefix joins the process and thread ids: for example, pid 1234 and tid 1240 give
        // .font1234-1240-0 on the first attempt, so different threads try different names.
        String prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-";
        // Try up to 100 unique names in the cache directory
        for (int attempt = 0; attempt < 100; attempt++)
        {
            File candidate = new File(cacheDir, prefix + attempt);
            try
            {
                // createNewFile creates the file only if it is absent, so the first free name
                // wins. An IOException just moves on to the next name, and null is returned after
                // 100 misses.
                if (candidate.createNewFile())
                {
                    return candidate;
                }
            }
            catch (IOException ioe)
            {

            }
        }
        return null;
    }

    /**
     * Returns the 5-bit field starting at bitStart; for example, packed 352 with bitStart 5 gives
     * 11. The mask also clears the sign bits that the arithmetic shift brings in.
     */
    public static final int extractBits(int packed, int bitStart)
    {
        return (packed >> bitStart) & 0x1F;
    }

    public static MappedByteBuffer mapUriToBuffer(Context context, Uri uri)
    {
        ContentResolver resolver = context.getContentResolver();
        try
        {
            // A null descriptor leads straight to a null result.
            ParcelFileDescriptor pfd = resolver.openFileDescriptor(uri, "r", null);
            if (pfd == null)
            {
                if (pfd != null)
                {
                    pfd.close();
                    return null;
                }
                return null;
            }
            MappedByteBuffer buffer;
            try
            {
                FileInputStream inputStream = new FileInputStream(pfd.getFileDescriptor());
                try
                {
                    FileChannel fileChannel = inputStream.getChannel();
                    long size = fileChannel.size();
                    // Maps the whole file read-only. The mapping stays valid after the stream and
                    // descriptor are closed below.
                    buffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0L, size);
                }
                catch (Throwable t)
                {
                    // The stream is closed and any close error is attached as suppressed before
                    // rethrowing; the outer handler does the same for the descriptor.
                    try
                    {
                        inputStream.close();
                    }
                    catch (Throwable suppressed)
                    {
                        t.addSuppressed(suppressed);
                    }
                    throw t;
                }
                inputStream.close();
            }
            catch (Throwable t)
            {
                try
                {
                    pfd.close();
                }
                catch (Throwable suppressed)
                {
                    t.addSuppressed(suppressed);
                }
                throw t;
            }
            pfd.close();
            return buffer;
        }
        catch (IOException e)
        {
            // Any IOException, from opening, sizing, mapping or closing, becomes a null result,
            // while other exceptions propagate.
            return null;
        }
    }
}
