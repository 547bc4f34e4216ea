package com.velnofen.chengyue.base;

import java.io.Serializable;

/**
 * 数据实体基类：可序列化，便于通过 Intent 传递
 */
public class BaseModel implements Serializable {
}
