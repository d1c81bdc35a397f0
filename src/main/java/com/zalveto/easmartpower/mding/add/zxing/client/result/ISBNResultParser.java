package com.zalveto.easmartpower.mding.add.zxing.client.result;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

/**
 * Parses strings of digits that represent a ISBN.
 */
public class ISBNResultParser extends ResultParser {

  private ISBNResultParser() {
  }

  public static ISBNParsedResult parse(Result result) {
    BarcodeFormat format = result.getBarcodeFormat();
    // EAN-13 results only; other formats give null.
    if (!BarcodeFormat.EAN_13.equals(format)) {
      // ISBN can only be encoded in EAN-13
      return null;
    }
    String rawText = result.getText();
    if (rawText == null) {
      return null;
    }
    int length = rawText.length();
    // Accepts exactly 13 characters starting with the 978 or 979 prefix.
    if (length != 13) {
      return null;
    }
    if (!rawText.startsWith("978") && !rawText.startsWith("979")) {
      return null;
    }

    return new ISBNParsedResult(rawText);
  }

}
