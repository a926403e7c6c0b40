package barcode.multi;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;

import java.util.Map;

/**
 * Implementation of this interface attempt to read several barcodes from one image.
 */
public interface MultiBarcodeReader {

  /**
   * Locates and decodes barcodes in an image.
   *
   * @param image image to decode
   * @return an array of zero, one, or more {@link Result}, representing barcodes found in the image
   * @throws NotFoundException if no barcodes are found
   */
  Result[] decodeMultiple(BinaryBitmap image) throws NotFoundException;

  /**
   * Locates and decodes barcodes in an image.
   *
   * @param image image to decode
   * @param hints passed as a {@link Map} from {@link DecodeHintType}
   *  to arbitrary data. The
   *  meaning of the data depends upon the hint type. The implementation may or may not do
   *  anything with these hints.
   * @return an array of zero, one, or more {@link Result}, representing barcodes found in the image
   * @throws NotFoundException if no barcodes are found
   */
  Result[] decodeMultiple(BinaryBitmap image, Map<DecodeHintType, ?> hints)
      throws NotFoundException;

}
