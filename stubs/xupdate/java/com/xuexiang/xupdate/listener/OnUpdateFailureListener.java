// Stand-in for XUpdate's OnUpdateFailureListener (not served by any registry): told when an update check or download fails.
package com.xuexiang.xupdate.listener;

import com.xuexiang.xupdate.entity.UpdateError;

public interface OnUpdateFailureListener {
    void onFailure(UpdateError error);
}
