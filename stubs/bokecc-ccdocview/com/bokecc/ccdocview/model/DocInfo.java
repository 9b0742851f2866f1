// Stand-in for the BokeCC document info bean (com.bokecc.ccdocview.model.DocInfo); no fields are read.
package com.bokecc.ccdocview.model;

public class DocInfo {
}
