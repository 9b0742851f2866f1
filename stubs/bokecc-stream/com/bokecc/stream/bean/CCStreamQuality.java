// Stand-in for the BokeCC stream quality bean (com.bokecc.stream.bean.CCStreamQuality); no fields are read.
package com.bokecc.stream.bean;

public class CCStreamQuality {
}
