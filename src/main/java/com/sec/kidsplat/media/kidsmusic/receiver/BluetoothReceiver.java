package com.sec.kidsplat.media.kidsmusic.receiver;

import android.bluetooth.BluetoothClass;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.sec.kidsplat.media.kidsmusic.controller.VolumeController;

/**
 * Catches the bluetooth events and parses the information relative to a bluetooth transmission device. Relevant events
 * are passed to the VolumeController class.
 */
public class BluetoothReceiver extends BroadcastReceiver {
    /**
     * Holds only the controller instance from the latest event; it is looked up again on every
     * relevant broadcast.
     */
    private VolumeController mVolumeControllerInstance;

    /**
     * Verifies if a BluetoothDevice is audio profile transmitter.
     * 
     * @param bluetoothDevice - Bluetooth device object to be analyzed.
     * @return Returns a boolean value if is audio profile transmitter or not.
     */
    private boolean hasAudio(BluetoothDevice bluetoothDevice) {
        // Starts false, so a null device or a device that reports no class is treated as
        // non-audio.
        boolean contains = false;
        if (bluetoothDevice != null) {
            BluetoothClass bluetoothClass = bluetoothDevice.getBluetoothClass();
            if (bluetoothClass != null) {
                contains = bluetoothClass.hasService(BluetoothClass.Service.AUDIO);
            }
        }
        return contains;
    }

    /**
     * Catches bluetooth events like connections and disconnections.
     * 
     * @param context - Context to get the broadcast context variable.
     * @param intent - Object that holds the action description and other useful information sent by bluetooth
     *            broadcaster.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        BluetoothDevice btDevice = null;
        boolean isAudioDevice = false;
        Object extra = null;

        // Without a BluetoothDevice extra the event is ignored whatever its action, because
        // isAudioDevice stays false.
        if (extras != null) {
            extra = extras.get(BluetoothDevice.EXTRA_DEVICE);
            if (extra instanceof BluetoothDevice) {
                btDevice = (BluetoothDevice) extra;
                isAudioDevice = hasAudio(btDevice);
            }
        }

        // Only devices advertising the audio service class change the volume state; connecting or
        // dropping any other device does nothing.
        if (isAudioDevice) {
            if (BluetoothDevice.ACTION_ACL_CONNECTED.equals(intent.getAction())) {
                // A new Bluetooth audio profile transmitting device connected.
                mVolumeControllerInstance = VolumeController.getInstance(context);
                mVolumeControllerInstance.setBluetoothDeviceOn(true);
                // The flags are set before changeVolume so the recomputed volume sees the
                // connected state.
                mVolumeControllerInstance.setBecomeNoisy(false);
                mVolumeControllerInstance.changeVolume();
            } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                // A Bluetooth device disconnected.
                mVolumeControllerInstance = VolumeController.getInstance(context);
                mVolumeControllerInstance.setBluetoothDeviceOn(false);
                // Both flags must be set before pausing and recomputing, so changeVolume works
                // from the disconnected state.
                mVolumeControllerInstance.setBecomeNoisy(true);
                VolumeController.pauseAudio();
                mVolumeControllerInstance.changeVolume();
            }
        }
    }
}
