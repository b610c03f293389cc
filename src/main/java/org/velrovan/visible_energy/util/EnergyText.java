/*
 * Formats energy figures as short text for scan entries. compact scales FE into k, M, G or T with
 * one decimal. status builds a per-type line from the per-tick change, the percentage the caller
 * worked out and the network's stored energy, using compact for every number. shortDimension
 * abbreviates dimension paths.
 */
package org.velrovan.visible_energy.util;

import net.minecraft.resources.ResourceLocation;

import sonar.fluxnetworks.api.device.FluxDeviceType;

/**
 * 能量文本格式化工具。
 */
public final class EnergyText {

    private EnergyText() {}

    /** 输入箭头。 */
    private static final String ARROW_IN = "↑";
    /** 输出箭头。 */
    private static final String ARROW_OUT = "↓";

    /**
     * 将能量值格式化为带单位简写，保留一位小数。
     */
    public static String compact(long value) {
        // Zero and negative values give "0 FE". For example, 1,500,000 gives "1.5 MFE".
        // String.format uses the default locale, so the decimal mark may be a comma.
        if (value <= 0) return "0 FE";
        if (value >= 1_000_000_000_000L) return String.format("%.1f TFE", value / 1_000_000_000_000f);
        if (value >= 1_000_000_000L) return String.format("%.1f GFE", value / 1_000_000_000f);
        if (value >= 1_000_000L) return String.format("%.1f MFE", value / 1_000_000f);
        if (value >= 1_000L) return String.format("%.1f kFE", value / 1_000f);
        return String.format("%d FE", value);
    }

    /**
     * 按设备类型生成状态文本。
     *
     * @param type              设备类型
     * @param transferChange    本条目的每 tick 变化量（FE/t）
     * @param proportion        占比 [0..100]（已由调用方算好）
     * @param networkTotalEnergy 该网络当前存储总能量（大于 0 时追加 " | X"）
     */
    public static String status(FluxDeviceType type, long transferChange, int proportion, long networkTotalEnergy) {
        // Plugs, points and other types show the magnitude and signal direction with an arrow, not
        // a minus sign.
        long absChange = Math.abs(transferChange);
        StringBuilder sb = new StringBuilder();

        switch (type) {
            case PLUG: // 输入口
                sb.append(ARROW_IN).append(' ').append(compact(absChange)).append("/t");
                // The percentage is shown only when it is above 0.
                if (proportion > 0) sb.append(" (").append(proportion).append("%)");
                break;
            case POINT: // 输出口
                sb.append(compact(absChange)).append("/t ").append(ARROW_OUT);
                if (proportion > 0) sb.append(" (").append(proportion).append("%)");
                break;
            case STORAGE:
                // Storage tiles get no percentage; the sign of the change alone picks the in or
                // out form.
                if (transferChange > 0) {
                    sb.append(ARROW_IN).append(' ').append(compact(transferChange)).append("/t in");
                } else if (transferChange < 0) {
                    sb.append(compact(-transferChange)).append("/t ").append(ARROW_OUT).append(" out");
                } else {
                    sb.append("0 FE/t");
                }
                break;
            default:
                sb.append(compact(absChange)).append("/t");
                break;
        }

        // For example, a plug at +300 with 75% and 2,000,000 stored gives "↑ 300 FE/t (75%) | 2.0
        // MFE".
        if (networkTotalEnergy > 0) {
            sb.append(" | ").append(compact(networkTotalEnergy));
        }

        return sb.toString();
    }

    /** 维度 key 的短标签。 */
    public static String shortDimension(ResourceLocation dimKey) {
        // Only the path is read, so any namespace with path "overworld" gives "OW". Other paths
        // are cut to 10 characters.
        return switch (dimKey.getPath()) {
            case "overworld" -> "OW";
            case "the_nether" -> "NET";
            case "the_end" -> "END";
            default -> {
                String s = dimKey.getPath();
                yield s.length() > 10 ? s.substring(0, 10) : s;
            }
        };
    }
}
