/*
 * Wraps another Reader and decodes the image piece by piece. It tries the four half-size quadrants
 * in the order top-left, top-right, bottom-left, bottom-right, then a half-size window centred on
 * the image. The first piece that decodes wins, and its points are shifted by that piece's origin
 * so they refer to the full image.
 */
package barcode.multi;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;

import java.util.Map;

/**
 * <p>A decoder that tries each quadrant of the image in turn and finally its center,
 * to detect barcodes that the delegate does not find in the whole image</p>
 *
 */
public final class QuadrantDecoder implements Reader {

  private final Reader delegate;

  public QuadrantDecoder(Reader delegate) {
    this.delegate = delegate;
  }

  @Override
  public Result decode(BinaryBitmap image,
                        Map<DecodeHintType,?> hints) throws NotFoundException, ChecksumException, FormatException {

    int width = image.getWidth();
    int height = image.getHeight();

    // Integer halving drops odd remainders. For width 401, halfWidth is 200 and the right
    // quadrants span x=200..399, so the last column is never searched.
    int halfWidth = width/2;
    int halfHeight = height/2;

    // Only NotFoundException moves on to the next piece; a ChecksumException or FormatException
    // from any quadrant is thrown at once. The top-left piece needs no offset.
    try {
      return delegate.decode(image.crop(0,0,halfWidth,halfHeight),hints);
    } catch (NotFoundException ignored) {}

    try{
      Result qrCodeResult = delegate.decode(image.crop(halfWidth,0,halfWidth,halfHeight),hints);
      offsetPoints(qrCodeResult.getResultPoints(),halfWidth,0);
      return qrCodeResult;
    } catch (NotFoundException ignored) {}

    try{
      Result qrCodeResult = delegate.decode(image.crop(0,halfHeight,halfWidth,halfHeight),hints);
      offsetPoints(qrCodeResult.getResultPoints(),0,halfHeight);
      return qrCodeResult;
    } catch (NotFoundException ignored) {}

    try{
      Result qrCodeResult = delegate.decode(image.crop(halfWidth,halfHeight,halfWidth,halfHeight),hints);
      offsetPoints(qrCodeResult.getResultPoints(),halfWidth,halfHeight);
      return qrCodeResult;
    } catch (NotFoundException ignored) {}

    int quarterWidth = halfWidth/2;
    int quarterHeight = halfHeight/2;
    // The centre window is half the image in each dimension and starts a quarter of the way in. If
    // it also fails, its NotFoundException reaches the caller.
    BinaryBitmap center = image.crop(quarterWidth,quarterHeight,halfWidth,halfHeight);
    Result qrCodeResult = delegate.decode(center,hints);
    offsetPoints(qrCodeResult.getResultPoints(),quarterWidth,quarterHeight);
    return qrCodeResult;
  }

  @Override
  public Result decode(BinaryBitmap image) throws NotFoundException, ChecksumException, FormatException {
    return decode(image,null);
  }

  @Override
  public void reset() {
    delegate.reset();
  }

  /**
   * Replaces the entries of the given array in place with shifted copies instead of building a new
   * Result.
   */
  private static void offsetPoints(ResultPoint[] points, int left, int top) {
    if (points != null)
      for (int i = 0; i < points.length; i++) {
        ResultPoint shifted = points[i];
        points[i] = new ResultPoint(shifted.getX() + left, shifted.getY() + top);
      }
  }

}
