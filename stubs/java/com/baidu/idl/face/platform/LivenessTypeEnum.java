// Stand-in for the Baidu face SDK's LivenessTypeEnum (not served by the registry): the liveness actions
// the app lists.
package com.baidu.idl.face.platform;

public enum LivenessTypeEnum {
    Eye, Mouth, HeadUp, HeadDown, HeadLeft, HeadRight, HeadLeftOrRight
}
