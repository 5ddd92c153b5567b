/*
 * Shows navigation guidance on a secondary display by swapping between a placeholder layout and a
 * full guidance layout, and fills the guidance layout from EventBus events. Registration happens
 * in the constructor, so events can arrive before any view exists; most handlers return until
 * initViews has bound the views and set initialized. initViews runs from show() and from certain
 * state events. It inflates the preferred layout, binds every view field, then applies the
 * AMapConfig flags and background. Each later event updates its own views, while config decides
 * whether the matching container may be shown.
 */
package app.custom.screen.lite.presentation.amap;

import android.app.Presentation;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.settings.config.SettingsDefaults;
import app.settings.config.SettingsKeys;
import app.amap.cart.event.CameraInfoEvent;
import app.amap.cart.event.DriveWayEvent;
import app.amap.cart.event.EtaEvent;
import app.amap.cart.event.NextRoadEvent;
import app.amap.cart.event.RoadInfoEvent;
import app.amap.cart.event.SapaEvent;
import app.amap.cart.event.SpeedLimitEvent;
import app.amap.cart.event.StateEvent;
import app.model.layout.MutableText;
import app.model.layout.ViewState;
import app.core.AppUtils;

import com.selmevan.customscreen.lite.R;
import com.selmevan.customscreen.lite.factory.amap.view.CameraView;
import com.selmevan.customscreen.lite.factory.amap.view.DriveWayLinear;
import com.selmevan.customscreen.lite.factory.amap.view.FuelView;
import com.selmevan.customscreen.lite.factory.amap.view.NextTurnTipView;
import com.selmevan.customscreen.lite.factory.amap.view.RoadView;
import com.selmevan.customscreen.lite.factory.amap.view.SapaView;
import com.selmevan.customscreen.lite.factory.amap.view.SectionView;
import com.selmevan.customscreen.lite.factory.amap.view.TrafficProgressBar;
import com.selmevan.customscreen.lite.factory.amap.view.TrafficView;
import com.selmevan.customscreen.lite.provider.amap.bean.AMapLaneInfo;
import com.selmevan.customscreen.lite.provider.amap.bean.AMapTrafficInfoMessageEvent;
import com.selmevan.customscreen.lite.provider.amap.bean.AMapTrafficStatus;
import com.selmevan.customscreen.lite.provider.amap.bean.AMapTrafficTmcInfo;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AMapPresentation extends Presentation {

    /**
     * Log tag; dismiss() writes its debug line under it.
     */
    public static final String TAG = AMapPresentation.class.getSimpleName();
    // 容器

    public LinearLayout backgroundLayout;

    // 模块容器
    public LinearLayout turnLayout, laneLayout, sectionLayout, sapaLayout, cameraLayout;
    public LinearLayout trafficTextLayout, trafficBarLayout;
    public LinearLayout roadLayout, emainLayout, fuelLayout;
    /**
     * Null until onCreate builds it. Each SettingsDefaults event replaces it with a fresh read of
     * preferences, and applyConfig and several event handlers read it.
     */
    public AMapConfig config;

    // 前方内容

    public TextView turnRoadText, turnDistanceText;
    public NextTurnTipView nextTurnTip;
    /**
     * Its visibility decides whether mediaText is shown; see updateMediaTextVisibility.
     */
    public DriveWayLinear driveWay;

    // 剩余内容

    public TextView remainTimeText, remainDistanceText, remainArrivalText;

    // 服务设施

    public SapaView sapaFirst, sapaSecond;

    // 监控测速
    public CameraView cameraView;

    // 道路信息
    public RoadView roadView;

    // 路况
    public TrafficProgressBar trafficProgressBar;
    /**
     * Up to three congested segments, filled in order by onAMapTrafficInfoMessageEvent.
     */
    public TrafficView trafficFirst, trafficSecond, trafficThird;

    // 段测速
    public SectionView sectionView;

    public FuelView fuelView;

    /**
     * Shown only while driveWay is not visible; its text comes from MutableText events.
     */
    public TextView mediaText;


    /**
     * Registering here rather than in show() means events are delivered from construction on; the
     * dummy layout stands until initViews replaces it.
     */
    public AMapPresentation(Context outerContext, Display display) {
        super(outerContext, display);
        EventBus.getDefault().register(this);
        setContentView(R.layout.presentation_dummy);

    }

    /**
     * Re-inflates and rebinds on every call, so each field points at views of the newest layout.
     * Any layout preference other than presentation_amap_2 yields presentation_amap.
     */
    public final void initViews() {
        String layout = AppUtils.getStringPref("PRESENTATION_FACTORY_AMAP_LAYOUT", "presentation_amap");

        switch (layout) {
            case "presentation_amap_2":
                setContentView(R.layout.presentation_amap_2);
                break;
            case "presentation_amap":
                setContentView(R.layout.presentation_amap);
                break;
            default:
                setContentView(R.layout.presentation_amap);
                break;
        }
        this.driveWay = findViewById(R.id.drive_way);
        this.turnRoadText = findViewById(R.id.amap_turn_road);
        this.turnDistanceText = findViewById(R.id.amap_turn_distance);
        this.nextTurnTip = findViewById(R.id.amap_next_turn_tip);
        this.remainDistanceText = findViewById(R.id.amap_remain_distance);
        this.remainTimeText = findViewById(R.id.amap_remain_time);
        this.remainArrivalText = findViewById(R.id.amap_remain_arrival);
        this.sapaFirst = findViewById(R.id.amap_sapa_first);
        this.sapaSecond = findViewById(R.id.amap_sapa_second);
        this.cameraView = findViewById(R.id.amap_camera_view);
        this.roadView = findViewById(R.id.amap_road_view);
        this.trafficProgressBar = findViewById(R.id.amap_traffic_progress_bar);
        this.trafficFirst = findViewById(R.id.amap_traffic_first);
        this.trafficSecond = findViewById(R.id.amap_traffic_second);
        this.trafficThird = findViewById(R.id.amap_traffic_third);
        this.sectionView = findViewById(R.id.amap_section_view);
        this.fuelView = findViewById(R.id.amap_fuel_view);

        RelativeLayout rootLayout = findViewById(R.id.amap_root);

        this.backgroundLayout = findViewById(R.id.amap_layout_content);

        this.turnLayout = findViewById(R.id.amap_turn_layout);
        this.laneLayout = findViewById(R.id.amap_lane_layout);
        this.sectionLayout = findViewById(R.id.amap_section_layout);
        this.sapaLayout = findViewById(R.id.amap_sapa_layout);
        this.cameraLayout = findViewById(R.id.amap_camera_layout);
        this.trafficTextLayout = findViewById(R.id.amap_traffic_text_layout);
        this.trafficBarLayout = findViewById(R.id.amap_traffic_bar_layout);
        this.roadLayout = findViewById(R.id.amap_road_layout);
        this.emainLayout = findViewById(R.id.amap_emain_layout);
        this.fuelLayout = findViewById(R.id.amap_fuel_layout);

        this.mediaText = findViewById(R.id.amap_media_text);


        // Must be set before applyConfig and updateBackground, which both return at once while it
        // is false.
        initialized = true;

        applyConfig();

        // applyConfig has just shown these when their flags are on. They stay hidden until a
        // camera or section event with data reveals them.
        this.cameraLayout.setVisibility(View.GONE);
        this.sectionLayout.setVisibility(View.GONE);

        updateBackground();

        // Lane guidance starts hidden, and media text visibility is then derived from that state.
        driveWay.hide();
        updateMediaTextVisibility();
    }

    /**
     * False until the first initViews, and never set back to false. Most handlers and the config
     * and background helpers check it before touching bound views.
     */
    public boolean initialized = false;
    /**
     * True while the guidance layout was inflated by a state event. show() does not set it, so the
     * first matching state after show() inflates the layout again.
     */
    public boolean defaultLayoutShown = false;

    /**
     * Collapses the layout with GONE when hidden, so neighbouring views take its space. A null
     * layout, such as an id absent from the inflated layout, is skipped.
     */
    public final void setLayoutVisible(LinearLayout layout, boolean visible) {
        if (layout == null) {
            return;
        }
        if (visible) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }

    /**
     * Like setLayoutVisible, but hides with INVISIBLE, so the layout keeps its space and the rest
     * of the screen does not shift.
     */
    public final void setLayoutInvisible(LinearLayout layout, boolean visible) {
        if (layout == null) {
            return;
        }
        if (visible) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Preference values "1" and "2" pick bundled drawables, and the custom value loads an image
     * from a stored file path. Any other value leaves the current background.
     */
    public final void updateBackground() {
        if (!initialized) {
            return;
        }
        String background = AppUtils.getStringPref("PRESENTATION_FACTORY_AMAP_BACKGROUND", "1");
        switch (background) {
            case "1":
                backgroundLayout.setBackgroundResource(R.drawable.nl);
                break;
            case "2":
                backgroundLayout.setBackgroundResource(R.drawable.fun);
                break;
            case "PRESENTATION_FACTORY_AMAP_BACKGROUND_TYPE_CUSTOM":
                String path = AppUtils.getStringPref("PRESENTATION_FACTORY_AMAP_BACKGROUND_SDCARD_PATH", "");
                // An empty path leaves the current background untouched.
                if (!path.isEmpty()) {
                    path.replace("res/", "/").replace(".gif", "").replace(".jpg", "").replace(".png", "");
                    // The file is read through the content resolver. An IOException is only
                    // printed, and the previous background stays in place.
                    Uri uri = Uri.fromFile(new File(path));
                    try (InputStream stream = getContext().getContentResolver().openInputStream(uri)) {
                        backgroundLayout.setBackground(Drawable.createFromStream(stream, ""));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Dialog.show() runs onCreate on first display, so setting config here makes it ready
        // before show() goes on to initViews, where applyConfig reads it.
        this.config = new AMapConfig();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The isRegistered check lets dismiss run more than once without unregistering twice.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        Runtime.getRuntime().gc();

        AppUtils.logDebug(TAG, "dismiss: ");
    }

    /**
     * Turn, lane, road and fuel containers keep their space when off (INVISIBLE). Section,
     * service-area, camera, traffic text, traffic bar and emain containers collapse (GONE).
     */
    public final void applyConfig() {
        if (!initialized) {
            return;
        }
        // 转向信息

        setLayoutInvisible(turnLayout, config.turnEnabled);

        // 车道信息

        setLayoutInvisible(laneLayout, config.laneEnabled);

        // 段测速
        setLayoutVisible(sectionLayout, config.sectionEnabled);

        // 服务设施

        setLayoutVisible(sapaLayout, config.sapaEnabled);

        // 监控测速

        setLayoutVisible(cameraLayout, config.cameraEnabled);

        // 路况信息
        setLayoutVisible(trafficTextLayout, config.trafficTextEnabled);

        // 道路信息

        setLayoutInvisible(roadLayout, config.roadEnabled);

        // 油量

        setLayoutInvisible(fuelLayout, config.fuelEnabled);

        setLayoutVisible(emainLayout, config.emainEnabled);

        // 路况条形
        setLayoutVisible(trafficBarLayout, config.trafficBarEnabled);

    }

    /**
     * Media text and lane guidance share the screen: media text is GONE exactly while driveWay is
     * VISIBLE. This method does not check initialized, so it must only run after views are bound.
     */
    public final void updateMediaTextVisibility() {
        if (driveWay.getVisibility() == View.VISIBLE) {
            mediaText.setVisibility(View.GONE);
        } else {
            mediaText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void show() {
        // super.show() comes first so that onCreate has created config before initViews reads it.
        super.show();
        initViews();
    }

    /**
     * Any SettingsKeys event re-reads the background preference; the event's contents are not
     * used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMapBackgroundChangeMessageEvent(SettingsKeys event) {
        updateBackground();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMapCameraMessageEvent(CameraInfoEvent event) {
        if (!initialized) {
            return;
        }
        // -1 表示隐藏

        int cameraType = event.type;
        if (cameraType == -1) {
            this.cameraLayout.setVisibility(View.GONE);
        } else {
            // Any type other than -1 rebuilds cameraView with the event's distance and speed, even
            // when cameraEnabled is off. The flag only decides whether the container is revealed.
            if (config.cameraEnabled) {
                this.cameraLayout.setVisibility(View.VISIBLE);
            }
            this.cameraView.buildCameraView(cameraType, event.distance, event.speed);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMapConfigChangeMessageEvent(SettingsDefaults event) {
        // A fresh AMapConfig re-reads every flag. applyConfig skips itself if views are not yet
        // bound, and the new flags then apply at the next initViews.
        this.config = new AMapConfig();
        applyConfig();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMapCurRoadInfoMessageEvent(RoadInfoEvent event) {
        if (!initialized) {
            return;
        }
        this.roadView.setText(event.limitedSpeed, event.currentSpeed, event.roadName);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMapLaneInfoMessageEvent(DriveWayEvent event) {
        if (!initialized) {
            return;
        }
        AMapLaneInfo amapLaneInfo = event.laneInfo;
        // A null laneInfo leaves driveWay unchanged, yet media text visibility is still recomputed
        // below.
        if (amapLaneInfo != null) {
            // driveWay is made visible before buildDriveWay, so updateMediaTextVisibility below
            // sees it shown and hides the media text.
            if (amapLaneInfo.isDrive_way_enabled()) {
                driveWay.setVisibility(View.VISIBLE);
                driveWay.buildDriveWay(amapLaneInfo);
            } else {
                driveWay.hide();
            }
        }
        updateMediaTextVisibility();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMapRemainInfoMessageEvent(EtaEvent event) {
        if (!initialized) {
            return;
        }
        this.remainTimeText.setText(event.remainTime);
        this.remainDistanceText.setText(event.remainDistance);
        this.remainArrivalText.setText(event.eta);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMapSapaInfoMessageEvent(SapaEvent event) {
        if (!initialized) {
            return;
        }
        // Both are cleared first so that a smaller kind drops stale entries. A kind of 0 or less
        // shows none, 1 shows only the first, and 2 or more shows both.
        sapaFirst.hide();
        sapaSecond.hide();
        int kind = event.kind;
        if (kind > 0) {
            sapaFirst.setVisibility(View.VISIBLE);
            sapaFirst.buildSapaView(event.sapaName, event.sapaDistance, event.sapaType);
        }
        if (kind > 1) {
            sapaSecond.setVisibility(View.VISIBLE);
            sapaSecond.buildSapaView(event.nextSapaName, event.nextSapaDistance, event.nextSapaType);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMapSectionMessageEvent(SpeedLimitEvent event) {
        if (!initialized) {
            return;
        }
        // Kinds 0 and 1 rebuild sectionView, without and with average speed; 2 and every other
        // kind hide the container. sectionEnabled only gates revealing the container, not the
        // rebuild.
        switch (event.kind) {
            case 0:
                if (config.sectionEnabled) {
                    this.sectionLayout.setVisibility(View.VISIBLE);
                }
                sectionView.buildView(event.limitSpeed, event.distanceText);
                break;
            case 1:
                if (config.sectionEnabled) {
                    this.sectionLayout.setVisibility(View.VISIBLE);
                }
                sectionView.buildView(event.limitSpeed, event.averageSpeed, event.distanceText);
                break;
            case 2:
                this.sectionLayout.setVisibility(View.GONE);

                break;
            default:
                this.sectionLayout.setVisibility(View.GONE);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMapStateMessageEvent(StateEvent event) {

        // Each listed state switches layouts only when defaultLayoutShown changes, so repeated
        // states do not re-inflate the layout; other states are ignored.
        switch (event.state) {
            case 24:
            case 999:
            case 8:
            case 10:
                if (!defaultLayoutShown) {
                    initViews();
                    defaultLayoutShown = true;
                }
                break;

            case 9:
            case 11:
            case 39:
            case 12:
                // Back to the placeholder. initialized stays true, so handlers keep writing to the
                // views bound by the last initViews.
                if (defaultLayoutShown) {
                    setContentView(R.layout.presentation_dummy);
                    defaultLayoutShown = false;
                }

                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMapTrafficInfoMessageEvent(AMapTrafficInfoMessageEvent event) {
        if (!initialized) {
            return;
        }
        // The three traffic views are hidden first; at most three congested segments are shown
        // again below.
        AMapTrafficStatus amapTrafficInfo = event.getTraffics();

        trafficFirst.hide();
        trafficSecond.hide();
        trafficThird.hide();

        ArrayList<AMapTrafficTmcInfo> traffics = amapTrafficInfo.getTmc_info();
        // Ordering by segment number fixes the order in which distances are summed below.
        Collections.sort(traffics, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                AMapTrafficTmcInfo t1 = (AMapTrafficTmcInfo) o1;
                AMapTrafficTmcInfo t2 = (AMapTrafficTmcInfo) o2;
                return t1.getTmc_segment_number() - t2.getTmc_segment_number();
            }
        });

        ArrayList<AMapTrafficTmcInfo> keptSegments = new ArrayList<>();
        ArrayList<String> distances = new ArrayList<>();
        for (int i = 0; i < traffics.size(); i++) {
            AMapTrafficTmcInfo amapTrafficTmcInfo = traffics.get(i);
            int status = amapTrafficTmcInfo.getTmc_status();
            // Segments with status 10 or -1 are dropped entirely, so their distance is never added
            // to totalDistance.
            if (status == 10 || status == -1) {
                continue;
            }
            keptSegments.add(amapTrafficTmcInfo);
        }

        Collections.sort(keptSegments, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                AMapTrafficTmcInfo t1 = (AMapTrafficTmcInfo) o1;
                AMapTrafficTmcInfo t2 = (AMapTrafficTmcInfo) o2;
                return t1.getTmc_segment_number() - t2.getTmc_segment_number();
            }
        });
        // count is how many congested segments have been shown so far. totalDistance is the summed
        // distance of all kept segments before the current one and is passed to buildTrafficView.
        int count = 0;
        int totalDistance = 0;
        for (int i = 0; i < keptSegments.size(); i++) {
            AMapTrafficTmcInfo amapTrafficTmcInfo = keptSegments.get(i);

            if (amapTrafficTmcInfo.getTmc_status() != 10) {
                // segDistance holds the segment distance, not a travel time.
                int segDistance = amapTrafficTmcInfo.getTmc_segment_distance();
                int status = amapTrafficTmcInfo.getTmc_status();
                String trafficStatus = "";
                // Only statuses 2, 3 and 4 count as congestion and get a view. Any other kept
                // status still adds its distance.
                switch (status) {
                    case 2:
                        trafficStatus = "缓慢行驶";
                        break;
                    case 3:
                        trafficStatus = "拥堵";
                        break;
                    case 4:
                        trafficStatus = "严重拥堵";
                        break;
                    default:
                        break;
                }
                if (!trafficStatus.equals("")) {
                    count++;
                    // Example after sorting: status 1 over 500, status 3 over 200, status 2 over
                    // 300. The first segment gets no view, trafficFirst gets totalDistance 500,
                    // and trafficSecond gets 700.
                    if (count == 1) {
                        trafficFirst.setVisibility(View.VISIBLE);
                        trafficFirst.buildTrafficView(totalDistance, amapTrafficTmcInfo);
                    } else if (count == 2) {
                        trafficSecond.setVisibility(View.VISIBLE);
                        trafficSecond.buildTrafficView(totalDistance, amapTrafficTmcInfo);
                    } else if (count == 3) {
                        trafficThird.setVisibility(View.VISIBLE);
                        trafficThird.buildTrafficView(totalDistance, amapTrafficTmcInfo);
                    } else {
                        // A fourth congested segment leaves the loop, since no view remains for
                        // it.
                        break;
                    }
                }
                // Added after the view is built, so each view receives the distance up to its own
                // segment, not through it.
                totalDistance += segDistance;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMapTrafficInfoViewMessageEvent(AMapTrafficInfoMessageEvent event) {
        if (!initialized) {
            return;
        }
        if (config.trafficBarEnabled) {
            trafficProgressBar.update(event.getTraffics());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAMapTurnInfoMessageEvent(NextRoadEvent event) {
        if (!initialized) {
            return;
        }
        this.turnDistanceText.setText(event.segmentDistance);
        this.turnRoadText.setText(event.nextRoadName);
        this.nextTurnTip.setIconType(event.icon);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGaeiFuelInfoMessageEvent(ViewState event) {
        if (!initialized) {
            return;
        }
        // Dividing by 100.0F keeps the fraction. For example, fuelCap 60 and fuelLevel 50 give 30.0.
        float fuel = event.fuelCap * event.fuelLevel / 100.0F;
        // fuelEnabled is not checked here; applyConfig governs fuelLayout separately.
        fuelView.setVisibility(View.VISIBLE);
        fuelView.buildView(fuel, event.availableDriveDis);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMediaStateMessageEvent(MutableText event) {
        // Text and visibility are set only once views exist.
        if (initialized) {
            mediaText.setText(event.text);
            // Recomputed so the text stays hidden while lane guidance is visible.
            updateMediaTextVisibility();
        }
    }
}
