// Stand-in for GiftNumber from the TRTC beauty demo module (not served by the registry): the callback
// that receives the gift count typed in the app's dialog.
package com.tencent.liteav.demo.beauty.download;

public interface GiftNumber {
    void MyGiftNumber(int number);
}
