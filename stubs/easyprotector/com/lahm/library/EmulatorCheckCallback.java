// Stand-in for EasyProtectorLib (com.lahm.library): told what the emulator check found.
package com.lahm.library;

public interface EmulatorCheckCallback {
    void findEmulator(String emulatorInfo);
}
