/*
 * Parses text starting with "urlto:" or "URLTO:" into a URI result, taking the title between the
 * prefix and the next colon and the URI after that colon.
 */
package com.zalveto.easmartpower.mding.add.zxing.client.result;

import com.google.zxing.Result;

/**
 * Handles "URLTO" URI results of the form urlto:[title]:uri.
 */
final class URLTOResultParser {

  private URLTOResultParser() {
  }

  public static URIParsedResult parse(Result result) {
    String rawText = result.getText();
    if (rawText == null ||
        !(rawText.startsWith("urlto:") || rawText.startsWith("URLTO:"))) {
      return null;
    }
    int titleEnd = rawText.indexOf(':', 6);
    if (titleEnd < 0) {
      return null;
    }
    // For "urlto::x", titleEnd is 6, so the title is null and the URI is "x".
    String title = titleEnd <= 6 ? null : rawText.substring(6, titleEnd);
    String uri = rawText.substring(titleEnd + 1);
    return new URIParsedResult(uri, title);
  }

}
