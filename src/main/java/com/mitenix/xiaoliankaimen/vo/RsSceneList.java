/*
 * Wraps the scenes as a list of SceneList beside the shared code and msg.
 */
package com.mitenix.xiaoliankaimen.vo;

import java.util.List;

/**
 * Answer of appIndoorUnit/getScene.do.
 */
public class RsSceneList extends BaseModel {
    private List<SceneList> data;

    public List<SceneList> getData() {
        return data;
    }
}
