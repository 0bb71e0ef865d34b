/*
 * Passport form of RttiExtractor that marks each outgoing request as being for a passport.
 */
package com.cyvaren.mobile.sdk.capture.passport;

import com.cyvaren.mobile.sdk._internal.IImageToByteArray;
import com.cyvaren.mobile.sdk._internal.impl.extraction.rtti.RttiExtractor;

import javax.inject.Inject;

public class RttiPassportExtractor extends RttiExtractor {

  @Inject
  public RttiPassportExtractor(IImageToByteArray imageConverter) {
    super(imageConverter);
  }

  @Override
  public void updateRttiRequest(RttiRequest rttiRequest) {
    // Adds the form part xIdType with the value passport.
    rttiRequest.addStringPart("xIdType", "passport");
  }
}
