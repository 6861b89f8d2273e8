package com.jalnenix.sponsorlive.fanlive.persistence.model;

import com.activeandroid.Model;

/**
 * Base class for Objects stored locally
 */


public abstract class BaseModel extends Model {
}
