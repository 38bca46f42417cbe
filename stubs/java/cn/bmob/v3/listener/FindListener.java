/*
 * Stand-in for the Bmob cloud SDK's FindListener (not served): the result of a query, on the main
 * thread. Its type argument names the queried table.
 */
package cn.bmob.v3.listener;

import java.util.List;

public abstract class FindListener<T> {

    public abstract void onSuccess(List<T> list);

    public abstract void onError(int code, String msg);
}
