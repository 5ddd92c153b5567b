/*
 * Builds the ten-byte booking-charge request for transaction 11103. setQuickCharge makes encode
 * emit ten zero bytes. Every other setter clears m_bIsQuickCharge, so encode then packs a flag
 * byte, a four-byte start date-time, a four-byte end date-time and a cycle byte. setStartDate and
 * setEndDate reject an out-of-range month, day, hour, minute or second by marking the packet
 * invalid, and no later call in this class sets it valid again.
 */
package android.vehicle.packets.sendPackets.bookingCharge;

import android.vehicle.anonation.ForTransact;
import android.vehicle.packets.SendPacket;
import android.vehicle.utils.AssertUtils;

@ForTransact(value = 11103, isSendPacket = true)
public class SendSetBookingCharge extends SendPacket {

    public static final int MIN_YEAR = 2000;
    public static final int MIN_MONTH = 1;
    public static final int MAX_MONTH = 12;
    public static final int MIN_DAY = 1;
    public static final int MAX_DAY = 31;
    public static final int MIN_HOUR = 0;
    public static final int MAX_HOUR = 23;
    public static final int MIN_MINUTE_AND_SEC = 0;
    public static final int MAX_MINUTE_AND_SEC = 59;

    public boolean m_bIsSet = false;// 由setCharge设置，不参与编码
    public int m_nStartYear = 2000; // 起始充电日期，年。步长1，不小于2000
    public int m_nStartMonth = 1; // 起始充电日期，月。步长1，取值1~12
    public int m_nStartDay = 1; // 起始充电日期，日。步长1，取值1~31
    public int m_nStartHour = 0; //起始充电时间，时。步长1，取值0~23
    public int m_nStartMin = 0; //起始充电时间，分。步长1，取值0~59
    public int m_nStartSec = 0; //起始充电时间，秒。步长1，取值0~59
    public int m_nEndYear = 2000; // 截止充电日期，年。步长1，不小于2000
    public int m_nEndMonth = 1; // 截止充电日期，月。步长1，取值1~12
    public int m_nEndDay = 1; // 截止充电日期，日。步长1，取值1~31
    public int m_nEndHour = 0; //截止充电时间，时。步长1，取值0~23
    public int m_nEndMin = 0; //截止充电时间，分。步长1，取值0~59
    public int m_nEndSec = 0; //截止充电时间，秒。步长1，取值0~59
    public boolean m_bIsCycleCharge = false; //是否循环充,1 是；0：否
    public int m_nDates = 1;//周期，1周期天数

    /**
     * Starts true, so a packet encoded before any setter call is the all-zero immediate-charge
     * form; every setter except setQuickCharge sets it false.
     */
    public boolean m_bIsQuickCharge = true;

    /**
     * Valid from construction; only a rejected setStartDate or setEndDate turns validity off.
     */
    public SendSetBookingCharge() {
        m_bIsValidPacket = true;
    }

    @Override
    public void init() {

    }


    /**
     * 立即充电时所有字段编码为0
     */
    public void setQuickCharge() {
        m_bIsQuickCharge = true;
    }


    /**
     * Switches to booking mode and records the flag, but encode never reads m_bIsSet, so it does
     * not change the bytes.
     */
    public boolean setCharge(boolean bIsSet) {
        m_bIsQuickCharge = false;
        m_bIsSet = bIsSet;
        return true;
    }


    public boolean setStartDate(int nYear, int nMonth, int nDay, int nHours,
                                int nMinutes, int nSeconds) {
        // Booking mode is chosen before validation, so even a rejected call makes encode produce
        // booking bytes rather than zeros.
        m_bIsQuickCharge = false;
        if (!AssertUtils
                .softCheckArgument(nMonth >= MIN_MONTH && nMonth <= MAX_MONTH
                        && nDay >= MIN_DAY && nDay <= MAX_DAY
                        && nHours >= MIN_HOUR && nHours <= MAX_HOUR
                        && nMinutes >= MIN_MINUTE_AND_SEC
                        && nMinutes <= MAX_MINUTE_AND_SEC
                        && nSeconds >= MIN_MINUTE_AND_SEC
                        && nSeconds <= MAX_MINUTE_AND_SEC)) {
            m_bIsValidPacket = false;
            return false;
        }
        // The year has no upper check; anything below 2000 is raised to 2000, which encodes as
        // offset 0.
        if (nYear < MIN_YEAR)
            nYear = MIN_YEAR;
        m_nStartYear = nYear;
        m_nStartMonth = nMonth;
        m_nStartDay = nDay;
        m_nStartHour = nHours;
        m_nStartMin = nMinutes;
        m_nStartSec = nSeconds;
        return true;
    }

    public boolean setEndDate(int nYear, int nMonth, int nDay, int nHours,
                              int nMinutes, int nSeconds) {
        m_bIsQuickCharge = false;
        if (!AssertUtils
                .softCheckArgument(nMonth >= MIN_MONTH && nMonth <= MAX_MONTH
                        && nDay >= MIN_DAY && nDay <= MAX_DAY
                        && nHours >= MIN_HOUR && nHours <= MAX_HOUR
                        && nMinutes >= MIN_MINUTE_AND_SEC
                        && nMinutes <= MAX_MINUTE_AND_SEC
                        && nSeconds >= MIN_MINUTE_AND_SEC
                        && nSeconds <= MAX_MINUTE_AND_SEC)) {
            m_bIsValidPacket = false;
            return false;
        }
        if (nYear < MIN_YEAR)
            nYear = MIN_YEAR;
        m_nEndYear = nYear;
        m_nEndMonth = nMonth;
        m_nEndDay = nDay;
        m_nEndHour = nHours;
        m_nEndMin = nMinutes;
        m_nEndSec = nSeconds;
        return true;
    }


    public boolean setCycleCharge(boolean bIsCycleCharge) {
        m_bIsQuickCharge = false;
        m_bIsCycleCharge = bIsCycleCharge;

        return true;
    }

    public boolean setChargeDates(int nDates) {
        m_bIsQuickCharge = false;
        // Stored unchecked; encode places it above the cycle flag in byte 9, and only when cycling
        // is on.
        this.m_nDates = nDates;


        return true;
    }


    @Override
    public byte[] encode() {

        try {
            // A failure while printing is caught and logged, so the packet is still built.
            printMethod();
        } catch (Exception e) {
            e.printStackTrace();
        }

        byte[] byteSndPacket = new byte[10];
        if (m_bIsQuickCharge) {
            for (int i = 0; i < byteSndPacket.length; i++) {
                byteSndPacket[i] = 0x00;
            }
        } else {
            //预约充电时首字节固定为1
            byteSndPacket[0] = (byte) 0x1;

            //是否循环充电
            byteSndPacket[9] = (byte) ((m_bIsCycleCharge ? 1 : 0)
                    + (m_nDates << 1));
            // Byte 9 holds the cycle flag in bit 0 and m_nDates from bit 1 up, e.g. cycling with 3
            // days gives 1 + 6 = 7; without cycling the byte is zero whatever m_nDates holds.
            if (!m_bIsCycleCharge) {
                byteSndPacket[9] = (byte) 0x00;
            }

            //起始，年月日时  截止：年月日时
            byteSndPacket[5] = (byte) ((m_nEndYear - MIN_YEAR) + ((m_nEndMonth & 0x3) << 6));
            // Each date-time takes 32 bits over four bytes, low bits first: year minus 2000 in 6
            // bits, month 4, day 5, hour 5, minute 6, second 6, with month, hour and minute split
            // across byte boundaries; bytes 5-8 carry the end and bytes 1-4 the start.
            byteSndPacket[6] = (byte) (((m_nEndMonth & 0xc) >> 2) + (m_nEndDay << 2) + ((m_nEndHour & 0x1) << 7));
            byteSndPacket[7] = (byte) (((m_nEndHour & 0x1e) >> 1) + ((m_nEndMin & 0xf) << 4));
            byteSndPacket[8] = (byte) (((m_nEndMin & 0x30) >> 4) + (m_nEndSec << 2));
            // Example: year 2010, month 5, day 17, hour 8, minute 30, second 45 give byte 1 = 10 +
            // (1 << 6) = 0x4A, byte 2 = 1 + (17 << 2) + 0 = 0x45, byte 3 = 4 + (14 << 4) = 0xE4,
            // byte 4 = 1 + (45 << 2) = 0xB5.
            byteSndPacket[1] = (byte) ((m_nStartYear - MIN_YEAR) + ((m_nStartMonth & 0x3) << 6));
            byteSndPacket[2] = (byte) (((m_nStartMonth & 0xc) >> 2) + (m_nStartDay << 2) + ((m_nStartHour & 0x1) << 7));
            byteSndPacket[3] = (byte) (((m_nStartHour & 0x1e) >> 1) + ((m_nStartMin & 0xf) << 4));
            byteSndPacket[4] = (byte) (((m_nStartMin & 0x30) >> 4) + (m_nStartSec << 2));
        }

        return byteSndPacket;
    }

}
