package com.bumptech.glide.load;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import unnamed.ArrayPool;
import com.bumptech.glide.util.ByteBufferUtil;
import unnamed.PooledInputStream;

/**
 * Runs a set of registered {@link ImageHeaderParser}s to determine the orientation or the type of
 * the image.
 */
public final class ImageHeaderParserUtils {
  /**
   * Returns the image orientation or {@code -1} if the orientation cannot be determined.
   *
   * @param imageHeaderParsers A list of image header parsers.
   */

  public static int getOrientation(
      ArrayPool byteArrayPool, InputStream inputStream, List imageHeaderParsers)
      throws IOException {
    if (inputStream == null) {
      return -1;
    }

    // reset() below needs mark support, so a stream without it is wrapped in a PooledInputStream,
    // with byteArrayPool passed along, before any parser reads from it.
    if (!inputStream.markSupported()) {
      inputStream = new PooledInputStream(inputStream, byteArrayPool);
    }

    // Mark the stream so it can be reset after each parser has read the image header.
    inputStream.mark(5 * 1024 * 1024);

    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = imageHeaderParsers.size(); i < size; i++) {
      // Parsers run in list order and the first result other than -1 wins, so earlier entries take
      // precedence. Each parser must stay within the 5 * 1024 * 1024 = 5,242,880 byte mark limit,
      // or reset() may fail.
      ImageHeaderParser parser = (ImageHeaderParser) imageHeaderParsers.get(i);
      int orientation;
      try {
        orientation = parser.getOrientation(inputStream, byteArrayPool);
      } finally {
        // Runs even when the parser throws, so the exception leaves the stream rewound to the
        // marked start.
        inputStream.reset();
      }

      if (orientation != -1) {
        return orientation;
      }
    }

    // Also reached with an empty parser list.
    return -1;
  }

  /**
   * Returns the type of the image or {@link ImageHeaderParser.ImageType#UNKNOWN} if the type
   * cannot be determined.
   */
  public static ImageHeaderParser.ImageType getType(
      ArrayPool byteArrayPool, InputStream inputStream, List imageHeaderParsers)
      throws IOException {
    if (inputStream == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    if (!inputStream.markSupported()) {
      inputStream = new PooledInputStream(inputStream, byteArrayPool);
    }

    // Mark the stream so it can be reset after each parser has read the image header.
    inputStream.mark(5 * 1024 * 1024);

    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = imageHeaderParsers.size(); i < size; i++) {
      // Same ordering rule: the first parser that reports a type other than UNKNOWN decides the
      // result.
      ImageHeaderParser parser = (ImageHeaderParser) imageHeaderParsers.get(i);
      ImageHeaderParser.ImageType type;
      try {
        type = parser.getType(inputStream);
      } finally {
        inputStream.reset();
      }

      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

  /**
   * Returns the type of the image or {@link ImageHeaderParser.ImageType#UNKNOWN} if the type
   * cannot be determined.
   */
  public static ImageHeaderParser.ImageType getTypeFromBuffer(
      List<ImageHeaderParser> imageHeaderParsers, ByteBuffer buffer)
      throws IOException {
    if (buffer == null) {
      return ImageHeaderParser.ImageType.UNKNOWN;
    }

    //noinspection ForLoopReplaceableByForEach
    for (int i = 0, size = imageHeaderParsers.size(); i < size; i++) {
      ImageHeaderParser parser = imageHeaderParsers.get(i);
      ImageHeaderParser.ImageType type;
      try {
        type = parser.getType(buffer);
      } finally {
        // The buffer is rewound after every parser, including one that throws, before the next
        // parser or the caller reads it.
        ByteBufferUtil.rewind(buffer);
      }

      if (type != ImageHeaderParser.ImageType.UNKNOWN) {
        return type;
      }
    }

    return ImageHeaderParser.ImageType.UNKNOWN;
  }

}
