/*
 * Collects several barcodes from one image. It decodes with a single-result Reader, then searches
 * the strips left of, above, right of and below the found barcode's bounding box, recursively. One
 * result list is passed through every recursive call and is used to drop repeated texts. The x and
 * y offsets carry each crop's position so offsetResult can map points back to the full image. An
 * empty list at the end becomes a NotFoundException.
 */
package barcode.multi;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Finds several barcodes by decoding the image and then, recursively,
 * the regions left of, above, right of and below each barcode found.
 *
 */
public final class MultiScanDecoder implements MultiBarcodeReader {

  /**
   * A strip is searched only when it is wider or taller than this many pixels. For example, a
   * barcode whose leftmost point is at x=80 gets no left search.
   */
  private static final int MIN_DIMENSION_TO_RECUR = 100;
  /**
   * Depths 0 through 4 are decoded, so there are at most five levels of nested crops.
   */
  private static final int MAX_DEPTH = 4;

  private final Reader delegate;

  public MultiScanDecoder(Reader delegate) {
    this.delegate = delegate;
  }

  public Result[] decodeMultiple(BinaryBitmap image)
      throws NotFoundException {
    return decodeMultiple(image, null);
  }

  public Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType,?> hints)
      throws NotFoundException {
    List<Result> results = new ArrayList<>();
    scanRecursive(image, hints, results, 0, 0, 0);
    if (results.isEmpty()) {
      throw NotFoundException.getNotFoundInstance();
    }
    return results.toArray(new Result[results.size()]);
  }

  private void scanRecursive(BinaryBitmap image,
                            Map<DecodeHintType,?> hints,
                            List<Result> results,
                            int xOffset,
                            int yOffset,
                            int currentDepth) {
    if (currentDepth > MAX_DEPTH) {
      return;
    }

    Result result;
    // A ReaderException ends only this branch, and the caller still tries its remaining strips.
    try {
      result = delegate.decode(image, hints);
    } catch (ReaderException re) {
        return;
    }
    // Duplicates are judged by text alone. A repeated barcode is not added again, but the strips
    // around it are still searched below.
    boolean alreadyFound = false;
    for (Result existingResult : results) {
      if (existingResult.getText().equals(result.getText())) {
        alreadyFound = true;
        break;
      }
    }
    if (!alreadyFound) {
      results.add(offsetResult(result, xOffset, yOffset));
    }

    ResultPoint[] resultPoints = result.getResultPoints();
    if (resultPoints == null || resultPoints.length == 0) {
      return;
    }
    int width = image.getWidth();
    int height = image.getHeight();
    // The box starts inverted, with the minimums at the crop size and the maximums at zero, so the
    // first non-null point sets all four bounds.
    float minX = width;
    float minY = height;
    float maxX = 0.0f;
    float maxY = 0.0f;
    for (ResultPoint point : resultPoints) {
      if (point == null) {
        continue;
      }
      float x = point.getX();
      float y = point.getY();
      if (x < minX) {
        minX = x;
      }
      if (y < minY) {
        minY = y;
      }
      if (x > maxX) {
        maxX = x;
      }
      if (y > maxY) {
        maxY = y;
      }
    }

    // Decode left of barcode
    if (minX > MIN_DIMENSION_TO_RECUR) {
      // The left and above strips start at the crop's own origin, so they keep the parent's
      // offsets unchanged.
      scanRecursive(image.crop(0,
                    0,
                    (int) minX,
                    height),
                hints,
                results,
                xOffset,
                yOffset,
                currentDepth + 1);
    }
    // Decode above barcode
    if (minY > MIN_DIMENSION_TO_RECUR) {
      scanRecursive(image.crop(0,
                    0,
                    width,
                    (int) minY),
                hints,
                results,
                xOffset,
                yOffset,
                currentDepth + 1);
    }
    // Decode right of barcode
    if (maxX < width - MIN_DIMENSION_TO_RECUR) {
      // Example: in a 640-wide crop with maxX=400, 400 < 540, so the strip x=400..639 (width 240)
      // is searched and its points are shifted by 400 more.
      scanRecursive(image.crop((int) maxX,
                    0,
                    width - (int) maxX,
                    height),
                hints,
                results,
                xOffset + (int) maxX,
                yOffset,
                currentDepth + 1);
    }
    // Decode below barcode
    if (maxY < height - MIN_DIMENSION_TO_RECUR) {
      // This works like the right strip but vertically: the strip begins at maxY and its y offset
      // grows by maxY.
      scanRecursive(image.crop(0,
                    (int) maxY,
                    width,
                    height - (int) maxY),
                hints,
                results,
                xOffset,
                yOffset + (int) maxY,
                currentDepth + 1);
    }
  }

  /**
   * Builds a new Result whose points are moved by the accumulated crop offsets, carrying over
   * text, raw bytes, bit count, format, timestamp and metadata. Null point entries stay null, and
   * a result without points is returned as is.
   */
  private static Result offsetResult(Result result, int xOffset, int yOffset) {
    ResultPoint[] points = result.getResultPoints();
    if (points != null) {
      ResultPoint[] newPoints = new ResultPoint[points.length];
      for (int i = 0; i < points.length; i++) {
        ResultPoint oldPoint = points[i];
        if (oldPoint != null) {
          newPoints[i] = new ResultPoint(oldPoint.getX() + xOffset, oldPoint.getY() + yOffset);
        }
      }
      Result newResult =
          new Result(result.getText(),
                        result.getRawBytes(),
                        result.getNumBits(),
                        newPoints,
                        result.getBarcodeFormat(),
                        result.getTimestamp());
      newResult.putAllMetadata(result.getResultMetadata());
      return newResult;
    } else {
      return result;
    }
  }

}
