package com.cyribex.rc.bean.personal;

/**
 * A top node of a classify tree (a province, a job category), with its children.
 */
public class Jobcategory extends Children {
}
