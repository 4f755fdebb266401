/*
 * Extends Fresco's PoolFactory so its default pooled byte buffer factory is built for the chunk
 * type given at construction.
 */
package ixlara.plants_vs_zombies_mod_mcpe.utility

import com.facebook.common.memory.PooledByteBufferFactory
import com.facebook.imagepipeline.memory.PoolConfig
import com.facebook.imagepipeline.memory.PoolFactory

class FrescoPoolFactory(config: PoolConfig, val chunkType: Int) :
    PoolFactory(config) {
    override fun getPooledByteBufferFactory(): PooledByteBufferFactory {
        return getPooledByteBufferFactory(chunkType)
    }
}
