package com.valridex.kitchen_monitor.printing.stario;

import com.starmicronics.starioextension.StarIoExt;

/**
 * The Star printer models StarIO picks by index, with the command emulation each one speaks.
 */
public class ModelCapability {
    public static class ModelInfo {
        private final StarIoExt.Emulation emulation;

        ModelInfo(StarIoExt.Emulation emulation) {
            this.emulation = emulation;
        }

        public StarIoExt.Emulation getEmulation() {
            return emulation;
        }
    }

    /**
     * 3 is a StarLine model, 6 a StarGraphic one; any other index a StarPRNT one.
     */
    public static ModelInfo getModelInfo(int index) {
        switch (index) {
            case 3:
                return new ModelInfo(StarIoExt.Emulation.StarLine);
            case 6:
                return new ModelInfo(StarIoExt.Emulation.StarGraphic);
            default:
                return new ModelInfo(StarIoExt.Emulation.StarPRNT);
        }
    }
}
