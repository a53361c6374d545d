// Stand-in for the Getui push SDK's GTCmdMessage (not served by the registry): only the type is used.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
