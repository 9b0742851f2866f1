// Stand-in for the BokeCC sound level bean (com.bokecc.stream.bean.CCStreamSoundLevelInfo); no fields are read.
package com.bokecc.stream.bean;

public class CCStreamSoundLevelInfo {
}
