// Stand-in for the Baidu OCR SDK's IDCardResult (not served by the registry): the app only prints it.
package com.baidu.ocr.sdk.model;

public class IDCardResult {
}
