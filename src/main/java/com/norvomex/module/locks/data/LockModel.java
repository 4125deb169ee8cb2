package com.norvomex.module.locks.data;

/**
 * The model of a lock popup's page; the popup holds one and clears it on release.
 */
public class LockModel {
}
