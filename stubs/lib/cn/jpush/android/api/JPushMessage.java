// Stand-in for JPush's JPushMessage (result of an alias operation; the stand-in never reports one).
package cn.jpush.android.api;

public class JPushMessage {
}
