/*
 * Version info: version text, download URL, an int t_is_must flag, and description text.
 */
package com.velnofen.chengyue.bean;

import com.velnofen.chengyue.base.BaseModel;

public class UpdateBean extends BaseModel {
    public String t_version;
    public String t_download_url;
    public int t_is_must;
    public String t_version_depict;
}
