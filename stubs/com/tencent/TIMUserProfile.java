// Stand-in for the Tencent IM SDK (com.tencent.TIMUserProfile): a user's profile on the live
// service's IM. Only named as a type here.
package com.tencent;

public class TIMUserProfile {
}
